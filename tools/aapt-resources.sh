#!/usr/bin/env bash
# Called by the pom in generate-sources:  aapt-resources.sh <project dir> <build dir> <framework-res.apk>
#  1. copies src/main/java and stubs/java into <build>/src, leaving out R$id.java, R$attr.java (the
#     decompiled R.id/R.attr; aapt writes R) and the files listed in tools/excludes.txt; likewise
#     src/test/java into <build>/test-src, leaving out the lines of tools/excludes.txt that start with test/;
#  2. pins every id of R$id.java to its value (<build>/res-gen/values/ids.xml);
#  3. unpacks the AARs (classes into target/classes, res into aapt's -S list);
#  4. runs aapt: R.java and the resource package (.ap_) that Robolectric loads;
#  5. writes each library's R (and com.qx.commonlib.R) as a stub whose nested classes extend the app's.
set -euo pipefail
proj=$1 build=$2 framework=$3
src=$build/src r_dir=$build/generated-sources/r aar_dir=$build/aar gen=$build/res-gen
classes=$build/classes test_classes=$build/test-classes manifest=$proj/src/main/AndroidManifest.xml

extract() { if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

# 1. sources
rm -rf "$src" "$build/test-src" "$r_dir" "$aar_dir" "$gen"
mkdir -p "$src" "$build/test-src" "$r_dir" "$aar_dir" "$gen/values" "$classes" "$test_classes"
for root in "$proj/src/main/java" "$proj/stubs/java"; do
  [ -d "$root" ] && cp -r "$root/." "$src/"
done
[ -d "$proj/src/test/java" ] && cp -r "$proj/src/test/java/." "$build/test-src/"
rm -f "$src/com/qx/runningdriver/R\$id.java" "$src/com/qx/runningdriver/R\$attr.java"
excludes=${EXCLUDES:-$proj/tools/excludes.txt}   # EXCLUDES=<file> tries another list
if [ -f "$excludes" ]; then
  { grep -v '^\s*\(#\|$\)' "$excludes" || true; } | while read -r f; do
    case $f in test/*) rm -f "$build/test-src/${f#test/}" ;; *) rm -f "$src/$f" ;; esac
  done
fi

# 2. ids pinned to the values in R$id.java
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  sed -n 's/^ *public static final int \([A-Za-z0-9_]*\) = \([0-9]*\);.*/\1 \2/p' \
    "$proj/src/main/java/com/qx/runningdriver/R\$id.java" |
  while read -r name value; do
    printf '    <item type="id" name="%s"/>\n    <public type="id" name="%s" id="0x%08x"/>\n' "$name" "$name" "$value"
  done
  echo '</resources>'; } > "$gen/values/ids.xml"

# 3. AARs, in Maven resolution order
res_args=() pkgs=(com.qx.commonlib)
IFS=':' read -r -a aars < "$build/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  d="$aar_dir/$(basename "$aar" .aar)"; mkdir -p "$d"; extract "$aar" "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$jar" ] && extract "$jar" "$classes"; done
  if [ -d "$d/res" ]; then
    # API > 29 qualifiers use framework resources that the API-29 framework-res.apk lacks
    for q in "$d"/res/*-v[0-9]*; do
      [ -d "$q" ] || continue
      api=$(basename "$q" | sed -E 's/.*-v([0-9]+).*/\1/'); [ "$api" -gt 29 ] && rm -rf "$q"
    done
    # aapt2-only forms that aapt1 rejects
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    res_args+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
rm -rf "$classes/META-INF/MANIFEST.MF"
# test-scope AARs (Robolectric's androidx.test:monitor): classes only
IFS=':' read -r -a test_aars < "$build/test-aars.txt" || true
for aar in "${test_aars[@]}"; do
  [ -n "$aar" ] || continue
  case ":$(cat "$build/aars.txt"):" in *":$aar:"*) continue ;; esac
  d="$aar_dir/test/$(basename "$aar" .aar)"; mkdir -p "$d"; extract "$aar" "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$jar" ] && extract "$jar" "$test_classes"; done
done
rm -rf "$test_classes/META-INF/MANIFEST.MF"

# 4. aapt
assets=(); [ -d "$proj/src/main/assets" ] && assets=(-A "$proj/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" \
  -S "$proj/src/main/res" -S "$gen" "${res_args[@]}" "${assets[@]}" \
  -J "$r_dir" -F "$build/app.ap_"

# 5. library R classes as stubs (getstatic resolves a static field through the superclass)
app_pkg=com.qx.runningdriver
app_r="$r_dir/${app_pkg//.//}/R.java"
sed -i 's/public static final class /public static class /' "$app_r"
types=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$pkg" = "$app_pkg" ] && continue
  out="$r_dir/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
  { echo "package $pkg;"; echo "public final class R {"
    for t in $types; do echo "    public static final class $t extends $app_pkg.R.$t {}"; done
    echo "}"; } > "$out"
done
