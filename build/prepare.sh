#!/bin/bash
# Run by Maven in generate-sources: puts each aar's classes on the classpath, compiles the app's and
# the libraries' resources with Debian's aapt (R classes and the resource package Robolectric loads)
# and generates the view binding classes that are not committed.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
mkdir -p $target/aars $target/classes $target/test-classes/com/android/tools $target/gen

unpack() { # aar, classes dir
  local dir=$target/aars/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    # aapt v1 rejects some library resources as shipped.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  echo "$dir"
}

resources=(-S src/main/res)
packages=()
IFS=: read -ra main_aars < $target/aars.txt || true
for aar in "${main_aars[@]}"; do
  dir=$(unpack "$aar" $target/classes)
  [ -d "$dir/res" ] && resources+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
IFS=: read -ra all_aars < $target/test-aars.txt || true
for aar in "${all_aars[@]}"; do
  [[ ":$(cat $target/aars.txt):" == *":$aar:"* ]] || unpack "$aar" $target/test-classes > /dev/null
done

# Nothing to redo while the resources, the manifest and this build are older than the last run.
if [ -f $target/app.ap_ ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml build pom.xml \
    -newer $target/app.ap_ | head -1)" ]; then
  exit 0
fi
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $target/gen/r && mkdir -p $target/gen/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  --custom-package com.ralnotor.spoken88 -I /usr/share/android-framework-res/framework-res.apk \
  -J $target/gen/r -F $target/app.ap_ "${assets[@]}"
javac -nowarn -encoding UTF-8 -d $target/classes $(find $target/gen/r -name R.java)
# javac inlines R's constants: make the Java sources recompile against the new ids.
rm -rf $target/maven-status/maven-compiler-plugin

rm -rf $target/generated-sources/binding
python3 build/bindings.py src/main/res/layout src/main/java/com/ralnotor/spoken88/databinding \
  $target/generated-sources/binding/com/ralnotor/spoken88/databinding

cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/app.ap_
android_custom_package=com.ralnotor.spoken88
PROPS
