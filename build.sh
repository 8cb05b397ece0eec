#!/bin/sh -e
npm ci
B=build C=node_modules/@capacitor/android/capacitor/src/main
rm -rf $B; mkdir -p $B/aar $B/classes/com/android/tools
ivy="java -jar /usr/share/java/ivy.jar"
$ivy -ivy ivy.xml -cachepath $B/cp
$ivy -dependency org.robolectric android-all 12-robolectric-7732740 -confs default -cachepath $B/a12
aapt2 compile --dir $C/res -o $B/cap.zip
R="-R $B/cap.zip" P= CP=$B/classes
for f in $(tr : ' ' < $B/cp); do
  case $f in *.aar)
    d=$B/aar/$(basename $f .aar); unzip -qo $f -d $d; CP=$CP:$d/classes.jar
    [ -d $d/res ] || continue
    aapt2 compile --dir $d/res -o $d.zip; R="$R -R $d.zip"
    P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml);;
  *) CP=$CP:$f;; esac
done
aapt2 link -I $(cat $B/a12) --manifest src/main/AndroidManifest.xml --auto-add-overlay $R \
  -A src/main/assets -A $C/assets -o $B/app.apk --java $B/gen \
  --custom-package com.getcapacitor.android --extra-packages ${P#:}
javac -nowarn -d $B/classes -cp $CP $(find src $C/java $B/gen -name '*.java')
echo android_resource_apk=$PWD/$B/app.apk > $B/classes/com/android/tools/test_config.properties
java -cp $CP org.junit.runner.JUnitCore com.elbetix.app.MainActivityTest
