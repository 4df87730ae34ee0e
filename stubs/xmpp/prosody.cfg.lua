-- XMPP server for the old XMPP chat (com.tellenix.eim): 127.0.0.1:15222, domain 127.0.0.1, open registration, data in $XMPP_DATA.
-- XMPP_DATA=target/xmpp prosody -F --config stubs/xmpp/prosody.cfg.lua ; the app then runs with -Dxmpp.server=127.0.0.1:15222
run_as_root = true
local data = ENV_XMPP_DATA or "/tmp/xmpp"
data_path = data
certificates = data
pidfile = data .. "/prosody.pid"
interfaces = { "127.0.0.1" }
c2s_ports = { 15222 }
modules_enabled = { "roster", "saslauth", "disco", "register", "posix" }
modules_disabled = { "s2s" }
allow_registration = true
authentication = "internal_plain"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
log = { warn = "*console" }
VirtualHost "127.0.0.1"
