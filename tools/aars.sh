# AAR support for a Gradle-less Maven build.
#   aars.sh main BASEDIR BUILD_DIR  unpack BUILD_DIR/aar-files/*.aar into BUILD_DIR/aars/,
#                                   put their classes.jar + libs/*.jar into BUILD_DIR/classes,
#                                   run aapt: R.java -> BUILD_DIR/generated-sources/r, BUILD_DIR/resources.ap_
#   aars.sh test BASEDIR BUILD_DIR  same unpacking for BUILD_DIR/test-aar-files -> BUILD_DIR/test-classes
set -euo pipefail
mode=$1 base=$2 build=$3
case $mode in
  main) files=$build/aar-files aars=$build/aars classes=$build/classes ;;
  test) files=$build/test-aar-files aars=$build/test-aars classes=$build/test-classes ;;
  *) echo "usage: $0 main|test BASEDIR BUILD_DIR" >&2; exit 2 ;;
esac
rm -rf "$aars" && mkdir -p "$aars" "$classes"
shopt -s nullglob
for f in "$files"/*.aar; do
  d=$aars/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit 11 = nothing to extract (support-v4's classes.jar holds only META-INF)
    [ -f "$j" ] && { unzip -q -o "$j" -x 'META-INF/*' -d "$classes" || [ $? = 11 ]; }
  done
done
[ "$mode" = main ] || exit 0

gen=$build/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
res=(-S "$base/src/main/res")
pkgs=(com.zalveno.frame)
for d in "$aars"/*/; do
  # an AAR whose R.txt is empty references no R class: it needs no R of its own
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "${d%/}/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | awk '!seen[$0]++' | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$build/resources.ap_"
