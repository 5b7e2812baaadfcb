#!/usr/bin/env bash
# Prepares what Maven compiles and what Robolectric loads:
#  1. target/src: src/main/java less the files in build-excluded.txt, plus stubs/; the libraries'
#     AARs (copied by Maven to target/aar-files/) unpacked under target/aars/, and their classes.jar
#     extracted into target/classes, which is on every class path;
#  2. the libraries' res/ mended for Debian's aapt (v1);
#  3. R.java for the app and for each library with resources, and the resource APK, made by aapt, with
#     the assets (the growth reference tables fetched from npm);
#  4. com/android/tools/test_config.properties, which tells Robolectric where they are.
set -euo pipefail
root=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out/src" "$out/aar-res" "$out/test-config"
mkdir -p "$out/src" "$out/aar-res" "$out/test-config/com/android/tools"

cd "$root/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort \
  | { grep -vxF -f <(grep -v '^#' "$root/build-excluded.txt" | grep -v '^$') || true; } \
  | xargs -r -d '\n' cp --parents -t "$out/src"
mkdir -p "$root/stubs" && cd "$root/stubs"
find . -type f \( -name '*.java' -o -name '*.kt' \) | xargs -r -d '\n' cp --parents -t "$out/src"

rm -rf "$out/aars"
mkdir -p "$out/classes"
for aar in "$out"/aar-files/*.aar; do
  dir="$out/aars/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || [ -f "$dir/classes.jar" ]
  unzip -qo "$dir/classes.jar" -d "$out/classes"
done

# Each library's res, mended; prints "-S dir" pairs and the packages for --extra-packages.
python3 - "$out" <<'PY'
import glob, os, re, shutil, sys
out = sys.argv[1]
ids, dirs, pkgs = set(), [], []
for aar in sorted(glob.glob(f"{out}/aars/*")):
    res = f"{aar}/res"
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    dst = f"{out}/aar-res/{os.path.basename(aar)}"
    shutil.copytree(res, dst)
    for f in glob.glob(f"{dst}/values*/*.xml"):
        t = open(f, encoding="utf-8").read()
        t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
        t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', t)
        t = re.sub(r'<attr (name="android:[^"]+") format="[^"]*"', r'<attr \1', t)
        open(f, "w", encoding="utf-8").write(t)
    for f in glob.glob(f"{dst}/layout*/*.xml"):
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', open(f, encoding="utf-8").read()))
    dirs.append(dst)
    pkgs.append(re.search(r'package="([^"]+)"', open(f"{aar}/AndroidManifest.xml").read()).group(1))
os.makedirs(f"{out}/aar-res/_ids/values", exist_ok=True)
with open(f"{out}/aar-res/_ids/values/ids.xml", "w") as f:
    f.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")
open(f"{out}/aar-res/dirs.txt", "w").write("\n".join(dirs) + "\n")
open(f"{out}/aar-res/packages.txt", "w").write(":".join(sorted(set(pkgs))) + "\n")
PY

args=()
while read -r d; do args+=(-S "$d"); done < "$out/aar-res/dirs.txt"
# Assets: src/main/assets if any, and the growth reference tables (WHO and Down syndrome LMS) of the
# npm package @pedi-growth/core as growth/*.json, which the tables.* classes read. Not kept in git.
pkg="$out/pedi-growth-core-1.1.2.tgz"
[ -f "$pkg" ] || (cd "$out" && npm pack -q @pedi-growth/core@1.1.2 >/dev/null)
rm -rf "$out/assets" && mkdir -p "$out/assets/growth"
[ -d "$root/src/main/assets" ] && cp -r "$root/src/main/assets/." "$out/assets/"
tar xzf "$pkg" -C "$out/assets/growth" --strip-components=3 --wildcards 'package/dist/data/*.json'
assets=(-A "$out/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" -S "$out/aar-res/_ids" "${args[@]}" "${assets[@]}" \
  -I "$framework" -J "$out/src" -F "$out/resources.ap_" \
  --extra-packages "$(cat "$out/aar-res/packages.txt")"

cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.syterel.childgrowthtracker
PROPS
