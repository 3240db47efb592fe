#!/bin/bash
# Build helper run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# $B/aars, puts their classes on the class path, links app + library resources with aapt v1,
# writes R classes (app R, plus one small R per library package extending it) and Robolectric's
# test_config.properties. Usage: scripts/android-res.sh <project.build.directory>
set -euo pipefail
B=$1
APP=com.syleren.nst
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$B/generated-sources/r
U=$B/aar-unpacked
mkdir -p "$B/classes" "$B/test-classes" "$GEN"

# 1. Unpack each AAR once; again (with fresh class dirs) when pom.xml changed.
if [ ! -f "$U/.done" ] || [ pom.xml -nt "$U/.done" ]; then
  rm -rf "$U" "$B/classes" "$B/test-classes" "$B/resources.ap_"
  mkdir -p "$U" "$B/classes" "$B/test-classes"
  for aar in $(find "$B/aars" -name '*.aar' | sort); do
    d=$U/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    out=$B/classes; case $aar in */androidx/test/*) out=$B/test-classes ;; esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$out"
    done
    if [ -d "$d/res" ]; then
      # aapt v1 fixes: <id name=..>, format= on android: attrs, "@id/ refs to ids defined elsewhere
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#\(<attr name="android:[^"]*"\)[[:space:]]*format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  done
  touch "$U/.done"
fi

# 2. aapt: app res first, then each library's res; rerun only when app inputs changed.
if [ ! -f "$B/resources.ap_" ] || [ -n "$(find src/main/AndroidManifest.xml src/main/res src/main/assets \
     -newer "$B/resources.ap_" 2>/dev/null | head -1)" ]; then
  args=()
  [ -d src/main/res ] && args+=(-S src/main/res)
  for r in $(find "$U" -mindepth 2 -maxdepth 2 -type d -name res | sort); do
    [ -n "$(ls -A "$r")" ] && args+=(-S "$r")
  done
  [ -d src/main/assets ] && args+=(-A src/main/assets)
  rm -rf "$GEN"; mkdir -p "$GEN"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
    -I "$FW" -J "$GEN" -F "$B/resources.ap_.tmp"
  mv "$B/resources.ap_.tmp" "$B/resources.ap_"
  R=$GEN/${APP//.//}/R.java
  sed -i 's/public static final class/public static class/' "$R"
  nested=$(grep -o 'public static class [a-z_]*' "$R" | awk '{print $4}')
  # One R per library package, its nested classes extending the app's.
  for m in "$U"/*/AndroidManifest.xml; do
    p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
    [ -z "$p" ] || [ "$p" = "$APP" ] || [ -f "$GEN/${p//.//}/R.java" ] && continue
    mkdir -p "$GEN/${p//.//}"
    { echo "package $p;"; echo "public final class R {"
      for n in $nested; do echo "  public static class $n extends $APP.R.$n {}"; done
      echo "}"; } > "$GEN/${p//.//}/R.java"
  done
fi

# 3. Robolectric reads this from the test class path.
mkdir -p "$B/test-classes/com/android/tools"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$APP
EOF
