#!/usr/bin/env bash
# Unpacks the AARs copied by maven-dependency-plugin onto the class path and generates R with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r"
res=()
for aar in "$t"/aar-files/*.aar; do
  d="$t/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$t/classes"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
pkgs=android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.design
pkgs+=:android.support.v7.recyclerview:android.support.compat:android.support.transition:com.bumptech.glide
pkgs+=:cn.pedant.SweetAlert:com.pnikosis.materialishprogress:de.evlabex.accept.sdk
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -J "$t/generated-sources/r" --extra-packages "$pkgs" -F "$t/resources.ap_"
