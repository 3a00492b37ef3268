#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs, compiles the resources with aapt into R and
# the resource APK that Robolectric loads, and builds the native library with gcc.
# Arguments: the target folder, java.home, the API URL.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1 javahome=$2 apiurl=$3

# Each AAR's classes.jar goes where javac and surefire look: main AARs into target/classes,
# test-scope ones (androidx.test:monitor) into a folder of their own.
unpack() { # $1 folder of .aar files, $2 where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-aar-classes"

res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  dir=$target/aar-unpacked/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$javahome/include" -I"$javahome/include/linux" \
  -DAPI_URL="\"$apiurl\"" -o "$target/native/libnative-lib.so" "$root/src/main/c/native-lib.c"
