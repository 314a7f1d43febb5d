#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project dir, after
# maven-dependency-plugin has copied every AAR to target/aar/<scope>/<groupId>.<artifactId>-<version>.aar.
set -euo pipefail
T=target; R=$T/generated-sources/r; V=$T/generated-res/values
# stale classes of sources now excluded must not stand in for them: the class dirs are made anew
rm -rf $T/classes $T/test-classes
mkdir -p $T/classes $T/test-classes $R $V
# 1. the view ids keep the numbers GoldenFarmResourceIds.ViewIds gives them: ids.xml defines each
#    (aapt won't pin an id that a layout only declares) and public.xml pins it
ids=$(sed -nE 's/.*static final int ([A-Za-z0-9_]+) *= *([0-9]+) *;.*/\1 \2/p' src/main/java/com/elvetor/goldenfarm/GoldenFarmResourceIds.java)
{ echo '<resources>'; while read -r n v; do echo "<item type=\"id\" name=\"$n\"/>"; done <<< "$ids"; echo '</resources>'; } > $V/ids.xml
{ echo '<resources>'; while read -r n v; do printf '<public type="id" name="%s" id="0x%08x"/>\n' "$n" "$v"; done <<< "$ids"; echo '</resources>'; } > $V/public.xml
res=(); pkgs=()
for a in $T/aar/*/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  # 2. AAR classes on the class paths: test-scope AARs -> target/test-classes, the rest -> target/classes
  out=$T/classes; [[ $a == $T/aar/test/* ]] && out=$T/test-classes
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi; done
  # 3. res dirs and package names of the non-test AARs, for aapt
  [[ $out == $T/classes ]] || continue
  if [ -d $d/res ]; then res+=(-S $d/res); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
# 4. R.java for the app package and every library package, and the resource APK Robolectric loads
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S $T/generated-res -S src/main/res "${res[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $R -F $T/resources.ap_
