// A stand-in for the AdMob SDK: no ads are served here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
