#!/bin/bash
# Build step run by Maven (antrun, generate-sources): unpacks the AndroidX/Lottie AARs onto the
# class paths, makes R with Debian's aapt, and tells Robolectric where the resources are.
set -euo pipefail
base="$(cd "$(dirname "$0")" && pwd)"
target="$base/target"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # $1: folder of AARs, $2: where their classes go
    for aar in "$1"/*/*.aar; do
        [ -e "$aar" ] || continue
        dir="${aar%.aar}"
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$j" ]; then (cd "$2" && jar xf "$j" && rm -rf META-INF); fi
        done
    done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

packages=()
res=()
for manifest in "$target"/aars/main/*/*/AndroidManifest.xml; do
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
    if [ -d "$(dirname "$manifest")/res" ]; then res+=(-S "$(dirname "$manifest")/res"); fi
done
extra="$(IFS=:; echo "${packages[*]}")"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra" -S "$base/src/main/res" "${res[@]}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenmevia
PROPS
