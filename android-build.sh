#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the classes of the AARs that dependency:list found into
# target/classes (test scope: target/test-classes), links the app's and the libraries' resources with
# Debian's aapt, compiles the libraries' R classes (the app's R.java is committed) and tells
# Robolectric where the manifest and the linked resources are.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar" "$t/gen"
mkdir -p "$t/aar" "$t/gen" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
packages=()
while IFS=: read -r scope aar; do
    out="$t/classes"
    [ "$scope" = test ] && out="$t/test-classes"
    dir="$t/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
    fi
done < <(grep -o '[a-z]*:/[^ ]*\.aar' "$t/aars.txt")

# aapt 1 knows neither <id name=…/> nor android:lStar (API 31); the local attr keeps its styleable index.
find "$t/aar" -path '*/res/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +

aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -F "$t/resources.ap_" -J "$t/gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm "$t/gen/com/oblenex/xianglei/R.java"
javac -nowarn -d "$t/classes" $(find "$t/gen" -name R.java)

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.oblenex.xianglei
PROPS
