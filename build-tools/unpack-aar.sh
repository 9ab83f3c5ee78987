#!/bin/sh
# Unpacks one AAR into DEST/NAME (classes.jar, res, ...) and rewrites the few resource forms that
# Debian's aapt (aapt 1) does not read: <id name=".."/> items, formats given again for android:
# attributes in styleables, and layouts that name an id with @id/ before any layout declares it.
set -e
aar="$1"; dest="$2"
d="$dest/$(basename "$aar" .aar)"
mkdir -p "$d" && cd "$d"
"${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v java)")")")}/bin/jar" xf "$aar"
[ -d res ] || exit 0
find res -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g' {} +
find res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
