#!/usr/bin/env bash
# Build step run by Maven (initialize): puts the AARs' classes on the class path and links the
# app's resources with theirs into target/resources.ap_, which Robolectric loads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aapt $T/generated-sources/r

# Libraries: unpacked and compiled once per clean build.
if [ ! -f $T/aapt/libs.done ]; then
    rm -f $T/aapt/lib-*.zip $T/aapt/packages
    for aar in $T/aars/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$T/aar/$name
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o $T/aapt/lib-$name.zip
        fi
        sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> $T/aapt/packages
    done
    touch $T/aapt/libs.done
fi

# The app's own resources, linked with every library's.
rm -f $T/aapt/app.zip
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
libs=()
for zip in $T/aapt/lib-*.zip; do libs+=(-R "$zip"); done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    $T/aapt/app.zip "${libs[@]}" \
    --extra-packages "$(sort -u $T/aapt/packages | paste -sd:)" \
    --java $T/generated-sources/r -o $T/resources.ap_
# The hand-written R.java of the app keeps its ids; the generated one is dropped.
rm -f $T/generated-sources/r/net/garnovan/android/crazingmath/R.java
