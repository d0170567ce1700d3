/*
 * Holds one mutable AdsModel that starts as a freshly constructed instance.
 */
package app.ads.form;

import com.dratara.app.main.pageAds.model.AdsModel;

public class AdsModelHolder {
      public AdsModel adsModel = new AdsModel();
}
