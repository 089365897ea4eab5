#!/bin/bash
# Does what the Android Gradle plugin would: unpacks each AAR that Maven copied to target/aar
# (classes into target/classes, test-only AARs into target/test-classes) and runs Debian's aapt
# over the app's and the libraries' resources, making the R classes and target/resources.ap_.
set -euo pipefail
target=target
work=$target/aar/unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=() packages=()
unpack() { # aar file, class folder
    local dir=$work/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [[ -f $jar ]] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
    echo "$dir"
}
for aar in "$target"/aar/main/*.aar; do
    dir=$(unpack "$aar" "$target/classes")
    if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
        # aapt 1 refuses the shorthand <id name="..."/> in values files.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [[ -s $dir/R.txt ]]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    [[ -f $target/aar/main/$(basename "$aar") ]] || unpack "$aar" "$target/test-classes" > /dev/null
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" \
    -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
