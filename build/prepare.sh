#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): puts the AARs' classes on the class path,
# links the resources with aapt2 into R.java and the resources apk Robolectric reads, and lays
# out the source set of the build (src/main/java less build/excluded.txt, plus stubs/).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/res-zips $T/aar-x

# 1. AAR classes: classes.jar and libs/*.jar of each AAR; test-only AARs go to test-classes
extract() { # aar dir-out classes-out
    local aar=$1 x=$2 out=$3
    if [ ! -f "$x/.done" ] || [ "$aar" -nt "$x/.done" ]; then
        rm -rf "$x"; mkdir -p "$x"
        unzip -q -o "$aar" -d "$x"
        for j in "$x"/classes.jar "$x"/libs/*.jar; do
            [ -f "$j" ] && unzip -q -o "$j" -d "$out"
        done
        touch "$x/.done"
    fi
}
for aar in $T/aars/*.aar; do
    extract "$aar" "$T/aar-x/$(basename "$aar" .aar)" $T/classes
done
for aar in $T/test-aars/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] && continue
    extract "$aar" "$T/aar-x/$(basename "$aar" .aar)" $T/test-classes
done

# 2. Resources: compile each AAR's res and src/main/res, link once for the app and every library
zips=() pkgs=()
for aar in $T/aars/*.aar; do
    x="$T/aar-x/$(basename "$aar" .aar)"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
    # The pre-AndroidX support libraries (under material-dialogs) define the same resources as
    # androidx appcompat: link theirs only, and give the support packages an R of those names.
    case "$pkg" in android.support.*) continue ;; esac
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
        z="$T/res-zips/$(basename "$aar" .aar).zip"
        [ -f "$z" ] || aapt2 compile --dir "$x/res" -o "$z"
        zips+=("$z")
    fi
done
aapt2 compile --dir src/main/res -o $T/res-zips/app.zip
rm -rf $T/build-src; mkdir -p $T/build-src
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx 'io.valribex.android' | paste -sd: -)
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --no-version-vectors -o $T/resources.ap_ --java $T/build-src \
    --extra-packages "$extra" "${zips[@]}" $T/res-zips/app.zip
# assets: every AAR's and src/main/assets, as an APK carries them
rm -rf $T/assets-merged; mkdir -p $T/assets-merged/assets
for x in $T/aar-x/*/assets src/main/assets; do
    [ -d "$x" ] && cp -r "$x"/. $T/assets-merged/assets/
done
if [ -n "$(ls -A $T/assets-merged/assets)" ]; then
    (cd $T/assets-merged && zip -q -r ../resources.ap_ assets)
fi

# 3. Robolectric's view of the app (manifest, resources apk, package)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=io.valribex.android
PROPS

# 4. The source set: src/main/java less the files left out of the build, plus stubs/
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) \
    | { grep -vxF -f <(grep -v '^#' build/excluded.txt | sed '/^$/d') || true; } \
    | tar -C src/main/java -cf - -T - | tar -C $T/build-src -xf -
if [ -d stubs ]; then tar -C stubs -cf - . | tar -C $T/build-src -xf -; fi
exit 0
