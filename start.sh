#!/usr/bin/env bash
# Starts the app under Robolectric against the game-server stand-in and prints its screens.
# Usage: ./start.sh [view-id ...]   (each id is clicked in order; the screen is printed after each click;
# "allow" or "deny" answers the system permission dialog)
cd "$(dirname "$0")"
clicks=$(IFS=,; echo "$*")
exec mvn -B -q -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dtests.quiet=false -Dclicks="$clicks"
