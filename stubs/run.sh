#!/usr/bin/env bash
# Stand-in start: plays Teamcenter's rich client for one command of the plug-in (see README).
# Usage: TC_DATA=<data file> stubs/run.sh [--part <view title>] <command id> <uid | bom:<revision uid>>...
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
[ -f "$root/target/classpath.txt" ] || (cd "$root" && ./install-aspose-cells.sh && mvn -q -DskipTests package)
exec java -Dvelnetec.soa.jar="$root/target/VelnetecSOA.jar" \
  -cp "$root/target/classes:$(cat "$root/target/classpath.txt")" standin.Launcher "$@"
