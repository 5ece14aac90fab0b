#!/usr/bin/env bash
# Starts the app: Maven starts the stub server (stubs/server) on this machine, then AppHost runs
# the app in its host, Robolectric, from its launcher until it settles, and prints what it shows.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
