#!/usr/bin/env bash
# Android steps that Maven has no plugin for: unpacks the AARs that maven-dependency-plugin copied,
# links the app's resources with Debian's aapt (R classes and the resource apk that Robolectric
# loads) and puts each AAR's classes.jar on the class path (main AARs in classes/, test-only ones
# in test-classes/). Usage: android.sh PROJECT_DIR BUILD_DIR FRAMEWORK_RES_APK
set -euo pipefail
base=$1 out=$2 framework=$3
lib=$out/aar gen=$out/generated-sources/r
rm -rf "$lib" "$gen"
mkdir -p "$lib" "$gen" "$out/classes" "$out/test-classes/com/android/tools" "$out/tmp"

resdirs=(-S "$base/src/main/res") packages=()
for aar in "$out"/aars/main/*.aar "$out"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d "$lib/$name" ] && continue
    unzip -q "$aar" -d "$lib/$name"
    case $aar in */main/*) classes=$out/classes ;; *) classes=$out/test-classes ;; esac
    [ -f "$lib/$name/classes.jar" ] && unzip -q -o "$lib/$name/classes.jar" -d "$classes"
    if [ -d "$lib/$name/res" ] && [ -n "$(ls -A "$lib/$name/res")" ]; then
        # aapt 1 rejects aapt2's <id name="..."/> tag.
        { grep -rl '<id ' "$lib/$name/res" || true; } | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        resdirs+=(-S "$lib/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/$name/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${resdirs[@]}" \
    -A "$base/src/main/assets" -I "$framework" -J "$gen" --extra-packages "$extra" \
    -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
PROPS
