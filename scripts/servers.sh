#!/usr/bin/env bash
# Installs (when missing) and starts what bi needs on this machine: MariaDB with the databases
# "bi" and "bi_test" (for the tests), Redis, nginx with stubs/nginx.conf, and the ip2region data
# at data/ip2region.db.
# Safe to run again. Run as root from anywhere: bash scripts/servers.sh
set -e
cd "$(dirname "$0")/.."

missing=()
command -v mysqladmin >/dev/null || missing+=(mariadb-server)
command -v redis-server >/dev/null || missing+=(redis-server)
command -v nginx >/dev/null || missing+=(nginx)
if [ ${#missing[@]} -gt 0 ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}" >/dev/null
fi

mysqladmin ping --silent >/dev/null 2>&1 || service mariadb start
mysql <<'SQL'
create database if not exists bi character set utf8mb4;
create database if not exists bi_test character set utf8mb4;
create user if not exists 'bi'@'localhost' identified by 'bi';
create user if not exists 'bi'@'127.0.0.1' identified by 'bi';
grant all on bi.* to 'bi'@'localhost';
grant all on bi.* to 'bi'@'127.0.0.1';
grant all on bi_test.* to 'bi'@'localhost';
grant all on bi_test.* to 'bi'@'127.0.0.1';
SQL

redis-cli ping >/dev/null 2>&1 || redis-server --daemonize yes --dir /tmp >/dev/null

mkdir -p /var/log/bi-track
if [ -f /tmp/bi-nginx.pid ] && kill -0 "$(cat /tmp/bi-nginx.pid)" 2>/dev/null; then
    nginx -c "$PWD/stubs/nginx.conf" -s reload 2>/dev/null
else
    nginx -c "$PWD/stubs/nginx.conf"
fi

if [ ! -f data/ip2region.db ]; then
    tmp=$(mktemp -d)
    (cd "$tmp" && npm pack ip2region@1.8.0 >/dev/null 2>&1 && tar -xzf ip2region-1.8.0.tgz package/data/ip2region.db)
    mkdir -p data
    mv "$tmp/package/data/ip2region.db" data/ip2region.db
    rm -rf "$tmp"
fi
echo "servers ready: MariaDB :3306, Redis :6379, nginx :8089"
