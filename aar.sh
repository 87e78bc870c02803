# Unpacks the AARs that Maven copied into target/aar, links the resources with aapt
# into target/progamex.ap_ and compiles the libraries' R classes into target/classes.
set -e
cd target
mkdir -p classes gen
res=""
packages=""
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -F progamex.ap_ -J gen \
    --custom-package androidx.appcompat --extra-packages "${packages#:}"
javac -nowarn -d classes $(find gen -name R.java)
