#!/usr/bin/env bash
# Maven's generate-sources step: unpacks the aar libraries that maven-dependency-plugin copied into
# target/aars (their classes into target/classes, their res/ for aapt), then compiles the app's
# resources with the libraries' by Debian's aapt into R (target/generated-sources/r) and
# target/resources.ap_, which Robolectric loads.
# The build folder is the first argument (Maven's project.build.directory), target by default.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/classes $t/aar $t/generated-sources/r
res_args=() packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -e "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qq -o "$jar" -d $t/classes -x "META-INF/MANIFEST.MF" 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 rejects three forms that newer libraries use; rewrite them in the copy.
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ "$pkg" != androidx.recyclerview ] && packages+=("$pkg")
  fi
done
# The app's assets, with the 3D preview page's libraries from the npm registry (not committed).
rm -rf $t/assets && mkdir -p $t/assets && cp -r src/main/assets/. $t/assets/
if [ ! -e $t/npm/node_modules/skinview3d/bundles/skinview3d.bundle.js ]; then
  npm install --prefix $t/npm --no-audit --no-fund --silent skinview3d@3.4.1 jquery@3.7.1
fi
cp $t/npm/node_modules/skinview3d/bundles/skinview3d.bundle.js $t/npm/node_modules/jquery/dist/jquery.min.js \
  $t/assets/preview/
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" -A $t/assets -I $fw -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra"
