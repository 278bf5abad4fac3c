#!/usr/bin/env bash
# Generates R for the app and for each library package with Debian's aapt (v1), from src/main/res and the
# res/ of the unpacked AARs (build/libs/target/aars). Usage: aapt.sh <repo root> <app target dir> <app res dir>
set -euo pipefail
root=$1; out=$2; appres=$3
aars=$root/build/libs/target/aars
res=$out/aar-res; gen=$out/generated-sources/r
rm -rf "$res" "$gen"; mkdir -p "$res" "$gen"
args=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d"); cp -r "$d/res" "$res/$n"
  args+=(-S "$res/$n")
done
# aapt v1 rejects three aapt2-era constructs in the libraries' resources
find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's/<id name=/<item type="id" name=/g' \
  -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
  -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
find "$res" -path '*/layout*' -name '*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$appres" "${args[@]}" \
  -J "$gen" --output-text-symbols "$out" -F "$out/resources.ap_"
python3 "$root/build/rlibs.py" "$out/R.txt" "$aars" "$gen"
