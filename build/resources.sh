#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs' classes into target/classes, then aapt makes R
# and the resource APK (with each AAR's resources) that Robolectric loads.
set -e
T=target; A=$T/aars; pkgs=com.zero.commonlibrary; res=()
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools $T/aar
for aar in $A/*.aar; do
  d=$T/aar/$(basename "$aar" .aar); rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && [[ $d != */androidx.* ]]; then  # androidx.core: classes only
    res+=(-S "$d/res"); pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
for aar in $T/test-aars/*.aar; do  # test-only AARs (androidx.test for Robolectric)
  if [ ! -f $A/$(basename "$aar") ]; then unzip -qo -p "$aar" classes.jar > $T/test.jar; unzip -qo $T/test.jar -d $T/test-classes; fi
done
rm -rf $T/classes/META-INF $T/test-classes/META-INF $T/test.jar
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $pkgs
rm -f $T/generated-sources/r/com/dravavex/android/Manifest.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dravavex.android
PROPS
