// Stand-in for ChipView's Chip (com.plumillonforge.android.chipview, not served): one tag shown by a ChipView.
package com.plumillonforge.android.chipview;

public interface Chip {
    String getText();
}
