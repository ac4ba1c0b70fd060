#!/usr/bin/env bash
# Starts MariaDB on this machine when it is not running, creates database app and the store's user
# (OUTIE_DB_USER, OUTIE_DB_PASSWORD; both default to outie) and loads src/main/resources/schema.sql.
set -euo pipefail
cd "$(dirname "$0")/.."
user=${OUTIE_DB_USER:-outie}
password=${OUTIE_DB_PASSWORD:-outie}
if ! mariadb-admin ping --silent 2>/dev/null; then
  service mariadb start
fi
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS app;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$password';
GRANT ALL PRIVILEGES ON app.* TO '$user'@'localhost';
SQL
mariadb app < src/main/resources/schema.sql
