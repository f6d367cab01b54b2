#!/usr/bin/env bash
# Called by the build at generate-sources. Maven puts no AAR on a class path, so this unpacks each
# AAR's classes into target/classes (test AARs into target/test-classes), links the app's resources
# with the AARs' by Debian's aapt into R.java and target/resources.ap_, and tells Robolectric where
# they are. $1 is the framework-res.apk to link against.
set -e
cd "$(dirname "$0")"
res=() packages=()
mkdir -p target/aar target/classes target/test-classes/com/android/tools target/generated-sources/r
for aar in target/aars/main/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=($(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2))
done
for aar in target/aars/test/*.aar; do
    unzip -p "$aar" classes.jar > target/test.jar && unzip -qo target/test.jar -d target/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$1" -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.Free.MP3.Music.Ringtone.Downloader
END
