#!/bin/sh
# Does the Android Gradle plugin's part of the build for Maven: installs Debian's aapt when missing,
# unpacks the AndroidX aars (classes into target/classes, res for aapt) and runs aapt for R.java and
# the resource apk target/resources.ap_ that Robolectric runs the app from, Quran assets added.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
res= pkgs=
mkdir -p target/aar target/classes
for aar in target/aars/*.aar; do
    d=target/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        unzip -q -o "$aar" -d "$d"
        unzip -q -o "$d/classes.jar" -d target/classes
    fi
    [ -d "$d/res" ] && res="$res -S $d/res"
    [ -s "$d/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
[ -d target/package ] || (cd target && npm pack -q quran-json@3.1.2 >/dev/null &&
    tar xzf quran-json-3.1.2.tgz --wildcards 'package/dist/chapters/[0-9]*.json')
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "${pkgs#:}" -J target/generated-sources/r -F target/resources.ap_
# aapt refuses non-ASCII asset names (the Turkish suras), so the assets go into the apk after it
python3 quran-assets.py src/main/java/com/evdazo/ui/kurani/KuraniFragment.java target/package/dist/chapters target/resources.ap_
