#!/usr/bin/env bash
# Makes R.java for the app (com.ym.wdxz, and the com.ym.library / com.ym.admodule packages that the code imports)
# and for every AAR that carries resources, and the resource table Robolectric loads.
# Usage: aapt.sh <unzipped aar dir> <R output dir> <resources.ap_>
set -euo pipefail
aars=$1; out=$2; apk=$3
base=$(cd "$(dirname "$0")/.." && pwd)
args=(); pkgs="com.ym.library:com.ym.admodule"
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F "$apk" --extra-packages "$pkgs"
