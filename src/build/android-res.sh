#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources), after dependency:build-classpath
# wrote the ordered list of AAR files to target/android/aar-list.txt.
# 1. unzips every AAR once into target/android/aars/<name>/
# 2. extracts each AAR's classes.jar (+ libs/*.jar) into target/classes, so javac, kotlinc
#    and surefire see them (Maven never puts an .aar on a class path)
# 3. runs Debian's aapt: R.java for the app package, the extra app package and every
#    library package that has an R.txt, plus the binary resource apk Robolectric loads.
set -euo pipefail
base="$1"; out="$2"
app_pkg_extra="${3:-}"                         # e.g. ru.cynetro.foodle
framework="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
for t in aapt unzip; do command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

and="$out/android"; aars="$and/aars"; classes="$out/classes"; gen="$out/generated-sources/r"
mkdir -p "$aars" "$classes/.aar-stamps" "$gen" "$and/assets"

res_args=(-S "$base/src/main/res")
pkgs=()
[ -n "$app_pkg_extra" ] && pkgs+=("$app_pkg_extra")

IFS=':' read -r -a files < <(tr -d '\n' < "$and/aar-list.txt"; echo)
for f in "${files[@]}"; do
  [ -n "$f" ] || continue
  # <repo>/<group path>/<artifactId>/<version>/<file>.aar -> "<last group part>-<artifactId>-<version>"
  # (androidx.core:core:1.6.0 and com.google.android.play:core:1.9.0 would clash otherwise)
  name="$(basename "$(dirname "$(dirname "$(dirname "$f")")")")-$(basename "$f" .aar)"
  d="$aars/$name"
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # AAPT2-era resources that Debian's aapt (v1) rejects:
    #  <id name="x"/>                          -> <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/>     -> <attr name="android:x"/> (aapt1 would re-define it)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
      #  "@id/x" used before its "@+id/x" (forward reference) -> "@+id/x"
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.unpacked"
  fi
  if [ ! -f "$classes/.aar-stamps/$name" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$classes" -x "META-INF/MANIFEST.MF"
    done
    touch "$classes/.aar-stamps/$name"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$and" \
  -F "$and/resources.ap_"
