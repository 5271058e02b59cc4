#!/bin/bash
# Unpacks the support library AARs' classes and makes R and the resource package with Debian's aapt.
# Called by the build (pom.xml, generate-sources): resources.sh AAR_DIR R_DIR FRAMEWORK_RES_APK SERVER_PORT
set -eu
aars=$1; gen=$2; framework=$3; port=$4
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
mkdir -p "$gen" "$target/classes" "$target/test-config/com/android/tools" "$aars/x"
res_args=(); packages=com.melvenix.gallery:com.melvenix.lib
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/x/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; fi
  # test-only AARs (androidx.test) go on the test class path alone
  case $name in androidx.test.*) out=$target/test-config ;; *) out=$target/classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ "$out" = "$target/classes" ]; then
    res_args+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
rm -rf "$target/classes/META-INF" "$target/test-config/META-INF"
# The installed package (the application id that the code checks) differs from R's package, as in a Gradle build.
# The manifest's server endpoints follow the server port setting (melvenix.server.port).
app_id=com.xmqg.melvenix.client
mkdir -p "$target/manifest"
sed "s#//localhost:8089#//localhost:$port#" "$base/src/main/AndroidManifest.xml" > "$target/manifest/AndroidManifest.xml"
sed "s/package=\"com.melvenix.client\"/package=\"$app_id\"/" "$target/manifest/AndroidManifest.xml" > "$target/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -J "$gen" -M "$target/manifest/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -I "$framework" \
  --extra-packages "$packages" --rename-manifest-package "$app_id" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$target/AndroidManifest.xml
android_custom_package=com.melvenix.client
PROPS
