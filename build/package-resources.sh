#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the classpath (target/classes),
# rewrites copies of their resources for Debian's aapt 1 and packages them with src/main/res into
# target/resources.ap_ (with src/main/assets), generating R for the app, every library package and the app's own extra packages.
# usage: package-resources.sh <target dir> <generated sources dir>
set -euo pipefail
target=$1
gen=$2
classes=$target/classes
mkdir -p "$classes" "$target/aar" "$target/aar-res" "$gen"

res_args=(-S src/main/res)
[ -d stubs/res ] && res_args+=(-S stubs/res)
packages=(com.example.mobileads com.garrorex.adnan.shapedblurlibrary com.module.shop com.xiaopo.flying.sticker dmax.dialog com.facebook)
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    res=$target/aar-res/$name
    rm -rf "$res"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      cp -r "$dir/res" "$res"
      # folders for API 30 and later use attributes that the API 29 framework-res.apk lacks
      find "$res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)' -exec rm -rf {} +
      find "$res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' {} +
      find "$res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.unpacked"
  fi
  if [ -d "$target/aar-res/$name" ]; then
    res_args+=(-S "$target/aar-res/$name")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.ap_"

config=$classes/com/android/tools
mkdir -p "$config"
{
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$target/resources.ap_"
  echo "android_custom_package=com.elrodex.romantic.love.photoframe"
} > "$config/test_config.properties"
