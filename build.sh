#!/bin/bash
# Build step: copies src/main/java less the files left out, links the resources with aapt into R.
set -e
M=$1; T=$2; shift 2; EXCL="$*"
J=$M/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar
[ -f "$J" ] || mvn -q dependency:get -Dartifact=org.robolectric:android-all:14-robolectric-10818077 -Dtransitive=false
rm -rf $T/src; mkdir -p $T/src $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
cp -r src/main/java/. $T/src/
# stubs/lib: small replacements for outside libraries that aren't served (see README), compiled with the app
[ -d stubs/lib ] && cp -r stubs/lib/. $T/src/
for f in $EXCL; do rm -f "$T/src/$f"; done
for a in $T/aar/*.aar; do n=$(basename $a .aar); [ -d $T/aars/$n ] && continue; mkdir -p $T/aars/$n; unzip -q -o $a -d $T/aars/$n
  # aapt (v1) knows <item type="id"> but not the newer <id> tag
  sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' $T/aars/$n/res/values/values.xml 2>/dev/null || true
  [ -f $T/aars/$n/classes.jar ] && unzip -q -o $T/aars/$n/classes.jar -d $T/classes -x 'META-INF/*' 2>/dev/null; done
S=(); P=(com.valsavia.videntlibrary)
for d in $T/aars/*/; do
  [ -d $d/res ] && S+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && P+=($p)
done
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) --auto-add-overlay -I "$J" \
  -m -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $(IFS=:; echo "${P[*]}")
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valsavia.ismartmobile
P
# stubs/native: the native core's stand-in, built into libcore.so and an empty libframework.so
JH=${JAVA_HOME:-$(dirname $(dirname $(readlink -f $(which javac))))}
mkdir -p $T/native
if [ -d stubs/native ]; then
  gcc -shared -fPIC -O1 -pthread -I$JH/include -I$JH/include/linux -o $T/native/libcore.so stubs/native/*.c
  echo 'void framework_stub(void){}' | gcc -shared -fPIC -x c -o $T/native/libframework.so -
fi
