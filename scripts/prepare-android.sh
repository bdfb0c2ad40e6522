#!/usr/bin/env bash
# Android steps of the Maven build (called by maven-antrun-plugin in generate-sources):
#   unpack   - unzips each AAR from target/aars into target/aar/<name>/
#   classes  - unzips the AARs' classes into target/classes, then builds R.java for the app and
#              every library package and the binary resource apk with aapt, and writes the
#              config that Robolectric reads to find them.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk

case "${1:-}" in
unpack)
    rm -rf "$target/aar"
    mkdir -p "$target/aar"
    for aar in "$target"/aars/*.aar; do
        name=$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$target/aar/$name"
    done
    ;;
classes)
    mkdir -p "$target/classes"
    res_args=()
    packages=()
    for dir in "$target"/aar/*/; do
        dir=${dir%/}
        case "$(basename "$dir")" in
            refresh-*) ;;  # their classes come from support-rewritten.jar
            *) [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' ;;
        esac
        for lib in "$dir"/libs/*.jar; do
            [ -f "$lib" ] && unzip -q -o "$lib" -d "$target/classes" -x 'META-INF/*'
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
        fi
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        [ -n "$pkg" ] && packages+=("$pkg")
    done
    unzip -q -o "$target/aar/support-rewritten.jar" -d "$target/classes" -x 'META-INF/*'
    extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
    rm -rf "$target/generated-sources/r"
    mkdir -p "$target/generated-sources/r"
    aapt package -f -m --auto-add-overlay \
        -M src/main/AndroidManifest.xml -I "$framework" \
        -S src/main/res "${res_args[@]}" \
        -J "$target/generated-sources/r" -F "$target/resources.ap_" \
        --extra-packages "$extra"
    config="$target/test-classes/com/android/tools"
    mkdir -p "$config"
    {
        echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
        echo "android_resource_apk=$PWD/$target/resources.ap_"
        echo "android_custom_package=com.evlatix.lchj"
    } > "$config/test_config.properties"
    ;;
*)
    echo "usage: $0 unpack|classes" >&2
    exit 2
    ;;
esac
