#!/usr/bin/env bash
# Puts Aspose.Cells for Java 24.7 into the local Maven repository as com.aspose:aspose-cells:24.7:
# the jar is package/lib/aspose-cells-24.7.jar of the npm package aspose.cells.java 24.7.0.
# Does nothing once it is there.
set -euo pipefail
[ -f "$HOME/.m2/repository/com/aspose/aspose-cells/24.7/aspose-cells-24.7.jar" ] && exit 0
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
(cd "$tmp" && npm pack -q aspose.cells.java@24.7.0 >/dev/null && tar xzf aspose.cells.java-24.7.0.tgz)
mvn -B -q install:install-file -Dfile="$tmp/package/lib/aspose-cells-24.7.jar" \
  -DgroupId=com.aspose -DartifactId=aspose-cells -Dversion=24.7 -Dpackaging=jar
