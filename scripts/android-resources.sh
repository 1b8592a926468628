#!/usr/bin/env bash
# Unpacks the AARs' classes into the class output and links the app's and the libraries' resources
# with Debian's aapt2 into the R classes and the resource APK that Robolectric loads.
set -euo pipefail
base=$1 out=$2
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/flat" "$out/aar" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
libs=() packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar) dir="$out/aar/$(basename "$aar" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      "$aapt2" compile --dir "$dir/res" -o "$out/flat/$name.zip"
    fi
    touch "$dir/.done"
  fi
  if [ -f "$out/flat/$name.zip" ]; then
    libs+=(-R "$out/flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -f "$out/flat/app.zip"
"$aapt2" compile --dir "$base/src/main/res" -o "$out/flat/app.zip"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
"$aapt2" link -o "$out/resources.apk" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${libs[@]}" -R "$out/flat/app.zip" "${assets[@]}" \
  --java "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.elbetor.geek
PROPS
