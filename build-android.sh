#!/usr/bin/env bash
# Build steps Maven has no plugin for, run by the pom in generate-sources:
# unpack the AARs (classes into target/classes, res for aapt), fetch the Cordova framework
# source from npm, compile the resources with aapt (R classes and the .ap_ for Robolectric),
# build the native securestream library with gcc, and write Robolectric's test_config.properties.
# Arguments: <basedir> <target dir> <java.home>
set -euo pipefail
base=$1 target=$2 jhome=$3
aars=$target/aar
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r" "$target/native" "$target/test-classes/com/android/tools"

res_args=()
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  if [ ! -d "$aars/$name" ]; then
    mkdir -p "$aars/$name" && unzip -q -o "$f" -d "$aars/$name"
  fi
  [ -f "$aars/$name/classes.jar" ] && unzip -q -o "$aars/$name/classes.jar" -d "$target/classes"
  [ -d "$aars/$name/res" ] && res_args+=(-S "$aars/$name/res")
done

if [ ! -d "$target/cordova/package/framework/src" ]; then
  mkdir -p "$target/cordova"
  (cd "$target/cordova" && npm pack --silent cordova-android@3.7.2 >/dev/null && tar xzf cordova-android-3.7.2.tgz)
  # Cordova bundles an old OkHttp under com.squareup.okhttp; Picasso would take it for OkHttp 2
  # and fail, so the bundled copy moves into Cordova's own package.
  src="$target/cordova/package/framework/src"
  mv "$src/com/squareup/okhttp" "$src/org/apache/cordova/okhttp"
  grep -rl 'com\.squareup\.okhttp' "$src" | xargs sed -i 's/com\.squareup\.okhttp/org.apache.cordova.okhttp/g'
fi

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --custom-package com.zalvotor \
  --extra-packages com.zalvotor.music:com.zalvotor.ui:com.zalvotor.filebrowse:com.zalvotor.quiz:android.support.v7.appcompat:se.emilsjolander.stickylistheaders:com.edmodo.cropper

gcc -shared -fPIC -O2 -I "$jhome/include" -I "$jhome/include/linux" \
  -o "$target/native/libsecurestream.so" "$base/src/main/c/securestream.c"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zalvotor
EOF
