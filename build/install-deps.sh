#!/bin/bash
# Installs the Debian packages the build, the stand-ins and the tests need, where they are missing.
set -e
packages="aapt android-framework-res unzip python3 maven openjdk-17-jdk-headless wordnet-base apertium apertium-eng-spa tesseract-ocr tesseract-ocr-eng espeak-ng"
missing=$(for p in $packages; do dpkg -s "$p" >/dev/null 2>&1 || echo "$p"; done)
if [ -n "$missing" ]; then
  sudo=$([ "$(id -u)" = 0 ] || echo sudo)
  $sudo apt-get update -q && DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -q $missing
fi
