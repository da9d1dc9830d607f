#!/usr/bin/env bash
# Does for the Maven build what the Android Gradle plugin would: unpacks the aar libraries that
# maven-dependency-plugin copied to target/aars into target/classes, compiles the app's resources
# with the aars' resources through Debian's aapt into R (com.evvetia.brownell) and
# target/resources.ap_ (read by Robolectric), and writes each aar's own R class with the final ids.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r"
res_args=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    # exit code 11: the jar holds nothing but META-INF
    [ -f "$jar" ] && { unzip -qq -o "$jar" -x "META-INF/*" -d "$t/classes" 2>/dev/null || [ $? -eq 11 ]; }
  done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I "$framework" -J "$t/generated-sources/r" --custom-package com.evvetia.brownell \
  --output-text-symbols "$t" -F "$t/resources.ap_"
# Each library's R: its own symbols (its R.txt) with the ids that the app's R.txt gives them.
for dir in "$t"/aar/*/; do
  [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != com.evvetia.brownell ] || continue
  out="$t/generated-sources/r/${pkg//.//}/R.java"
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[$2 " " $3] = v; next }
    ($2 " " $3) in val && !seen[$2 " " $3]++ {
      if (!($2 in body)) order[n++] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n"
    }
    END {
      print "package " pkg ";\npublic final class R {"
      for (i = 0; i < n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$t/R.txt" "$dir/R.txt" > "$out"
done
