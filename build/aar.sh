#!/usr/bin/env bash
# Unpacks the AARs that dependency:copy-dependencies put under target/aars (classes into
# target/classes, test-only ones into target/test-classes), then makes R.java and the resource APK
# with aapt from src/main/res and each AAR's res, and the assets.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/aar $T/empty $T/generated-sources/r $T/r-tmp
FW=/usr/share/android-framework-res/framework-res.apk

unpack() { # aar dest
  local aar=$1 dest=$2 name; name=$(basename "$aar" .aar)
  local dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # exit 11: a jar that holds nothing but META-INF
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && { unzip -q -o "$j" -d "$dest" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    touch "$dir/.done"
  fi
}

res_args=(); pkgs=()
for aar in $T/aars/main/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" $T/classes
  dir=$T/aar/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
for aar in $T/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  [ -f "$T/aars/main/$(basename "$aar")" ] && continue
  unpack "$aar" $T/test-classes
done

extra=$(IFS=:; echo "${pkgs[*]}")
# the account SDK's web UI stand-in (stubs/webH5), zipped where the SDK looks for it in the assets
web=$T/assets/webH5/MTAccountWebUI
rm -rf $T/assets; mkdir -p $web
"${JAVA_BIN:-$(dirname "$(readlink -f "$(command -v java)")")}"/jar --create --no-manifest --file $web/v2.9.0.zip \
  -C stubs/webH5/MTAccountWebUI .
assets=(-A $T/assets); [ -d src/main/assets ] && assets+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${res_args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} -J $T/r-tmp -F $T/app-res.apk
# copy only the R.java files that changed, so javac's stale check stays quiet
(cd $T/r-tmp && find . -name R.java) | while read -r f; do
  if ! cmp -s "$T/r-tmp/$f" "$T/generated-sources/r/$f"; then
    mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$T/r-tmp/$f" "$T/generated-sources/r/$f"
  fi
done
