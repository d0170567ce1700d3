// Stand-in for the push SDK's JSON qualifier (core.internal.base.utils, not served): a Time written as milliseconds.
package core.internal.base.utils;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Millis {
}
