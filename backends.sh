#!/usr/bin/env bash
# Starts or stops the app's backends on this machine: Debian's PostgreSQL, Parse Server
# (parse-server/, from npm, on http://localhost:1337/parse) and the registration server's
# stand-in (stubs/RegistrationServer.java, on port 80). Logs go to target/backends/.
# Usage: bash backends.sh start|stop
set -eu
cd "$(dirname "$0")"
run=target/backends
pg=$(ls /usr/lib/postgresql | sort -n | tail -1)

if [ "${1:-}" = start ]; then
  mkdir -p $run
  if ! pg_lsclusters -h | grep -q "^$pg main .* online"; then
    pg_ctlcluster "$pg" main start && touch $run/postgresql.started
  fi
  # The role and database that parse-server/config.json names, made once
  su postgres -c "createuser modelsdelhi" 2> /dev/null &&
    su postgres -c "psql -qc \"ALTER ROLE modelsdelhi PASSWORD 'modelsdelhi'\""
  su postgres -c "createdb -O modelsdelhi modelsdelhi" 2> /dev/null || true
  (cd parse-server && exec node_modules/.bin/parse-server config.json) > $run/parse-server.log 2>&1 &
  echo $! > $run/parse-server.pid
  java stubs/RegistrationServer.java > $run/registration.log 2>&1 &
  echo $! > $run/registration.pid
  for i in $(seq 60); do
    curl -sf http://localhost:1337/parse/health > /dev/null && grep -q "port 80" $run/registration.log && exit 0
    sleep 1
  done
  echo "backends did not start; see $run" >&2
  exit 1
elif [ "${1:-}" = stop ]; then
  for pid in $run/*.pid; do
    [ -f "$pid" ] && { kill "$(cat "$pid")" 2> /dev/null || true; rm "$pid"; }
  done
  if [ -f $run/postgresql.started ]; then
    pg_ctlcluster "$pg" main stop && rm $run/postgresql.started
  fi
else
  echo "usage: bash backends.sh start|stop" >&2
  exit 2
fi
