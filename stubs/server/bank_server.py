#!/usr/bin/env python3
"""Stand-in for the bank's servers, which can't be had here: the bank API (the "Laravel" API of
business/laravel: OAuth token, sign-in, SCA by SMS code, sign-up, forgotten id and code, and the
account and card data calls behind a real login), the web API's static files (WebApiEndpoint:
version, features, banners, pub, taxpayer banner, PASS offers, stores) and, through the module
`securekey` beside it when it is there, the secure-key (cloud-card) server.

It answers on this machine only (localhost), on the port given on its command line (default 8765):

    python3 stubs/server/bank_server.py [port] [--minimal-version N]

Its data: customer.json (the one customer: internet id, secret code, names, birth date and
department, phone, e-mail, secret question and answer, enrolment reference, secure-key status, and
the term deposit that no demo file has), version.json (the version the web API publishes;
--minimal-version overrides its minimal version), and the app's demo data files
(src/main/res/raw/demo_*.json) for the account data and the web API files they cover. It checks what
the app sends against the customer and keeps what the app changes (a new secret code) in memory for
its run. The SMS codes it "sends" are printed on its standard output.
"""
import copy
import importlib
import json
import os
import random
import sys
import threading
import urllib.parse
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
RAW = os.path.join(HERE, "..", "..", "src", "main", "res", "raw")
DEFAULT_PORT = 8765
CLIENT_ID = "APP_ENTITY_CFBQ_PASS"

sys.dont_write_bytecode = True
try:
    sys.path.insert(0, HERE)
    securekey = importlib.import_module("securekey")
except ImportError:
    securekey = None


def load(name):
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


def demo(name):
    with open(os.path.join(RAW, "demo_%s.json" % name), encoding="utf-8") as f:
        return json.load(f)


class State:
    """What the server knows and what the app changed during the run."""

    def __init__(self, minimal_version=None):
        self.lock = threading.Lock()
        self.customer = load("customer.json")
        self.version = load("version.json")
        if minimal_version is not None:
            self.version["version"]["minimalVersion"] = minimal_version
        self.tokens = set()
        self.sessions = set()          # authenticationJWE handed out at login
        self.transactions = {}         # SCA transactions: transacId -> dict


STATE = None


def say(*args):
    print("bank_server:", *args, flush=True)


class Reply(Exception):
    def __init__(self, status, body):
        super().__init__(status)
        self.status, self.body = status, body


def refuse(status, code, message):
    """An error in the shape LaravelResponseError parses."""
    raise Reply(status, {"errorCode": code, "errorMessage": message, "message": message})


# ------------------------------------------------------------------------------------ bank API

def token(req):
    if req.form.get("client_id") != CLIENT_ID or req.query.get("grant_type") != "client_credentials":
        refuse(401, 401, "invalid_client")
    value = uuid.uuid4().hex
    STATE.tokens.add(value)
    return {"access_token": value, "token_type": "Bearer"}


BANK = {
    ("POST", "/oauth2/v1/accesstoken"): token,
}


# ------------------------------------------------------------------------------------ web API

WEB_FILES = {
    "sites/default/files/services/versionning/prd/and/version.json": lambda: STATE.version,
    "sites/default/files/services/versionning/prd/and/features.json": lambda: demo("available_features"),
    "sites/default/files/services/versionning/prd/pam.json": lambda: demo("banners"),
    "sites/default/files/services/pub/prd/contenu_pub.json": lambda: demo("pub"),
    "sites/default/files/services/pass/flux-offres-pass.json": lambda: demo("offre_pass"),
    "sites/default/files/services/liste_agences/ListeAgences.json": lambda: demo("stores"),
    "sites/default/files/services/banner/prd/banner.json": lambda: load("taxpayer_banner.json"),
}


def web(path):
    name = path[len("/web/"):]
    if name in WEB_FILES:
        return WEB_FILES[name]()
    if name.startswith("sites/default/files/services/liste_agences/") and name.endswith(".json"):
        store = demo("store")
        if str(store.get("store_id", "")) == name.rsplit("/", 1)[1][:-5]:
            return store
    raise Reply(404, {"message": "not found"})


# ------------------------------------------------------------------------------------ HTTP

class Request:
    def __init__(self, handler, method, path, query, body):
        self.handler, self.method, self.path, self.query, self.body = handler, method, path, query, body
        self.headers = handler.headers
        ctype = handler.headers.get("Content-Type", "")
        self.form, self.json = {}, None
        if ctype.startswith("application/x-www-form-urlencoded"):
            self.form = {k: v[-1] for k, v in urllib.parse.parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}
        elif ctype.startswith("application/json") and body:
            self.json = json.loads(body.decode("utf-8"))


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def do_GET(self):
        self.serve("GET")

    def do_POST(self):
        self.serve("POST")

    def do_PUT(self):
        self.serve("PUT")

    def serve(self, method):
        url = urllib.parse.urlsplit(self.path)
        path = url.path
        query = {k: v[-1] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        if path.startswith("/securekey/"):
            if securekey is None:
                return self.send(404, "application/json", b'{"message":"no secure-key server"}')
            status, ctype, data = securekey.handle(method, path, dict(self.headers), body)
            return self.send(status, ctype, data)
        try:
            if path.startswith("/web/"):
                answer = web(path)
            else:
                route = BANK.get((method, path))
                if route is None:
                    raise Reply(404, {"message": "no such endpoint: %s %s" % (method, path)})
                req = Request(self, method, path, query, body)
                if route is not token:
                    self.check_token()
                with STATE.lock:
                    answer = route(req)
            status = 200
        except Reply as r:
            status, answer = r.status, r.body
        self.send(status, "application/json; charset=utf-8", json.dumps(answer, ensure_ascii=False).encode("utf-8"))

    def check_token(self):
        auth = self.headers.get("Authorization", "")
        if not auth.startswith("Bearer ") or auth[len("Bearer "):] not in STATE.tokens:
            refuse(401, 401, "invalid_token")

    def send(self, status, ctype, data):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        say(self.command, self.path.split("?")[0], "->", args[1] if len(args) > 1 else "")


def main(argv):
    global STATE
    port, minimal = DEFAULT_PORT, None
    args = list(argv)
    while args:
        a = args.pop(0)
        if a == "--minimal-version":
            minimal = int(args.pop(0))
        else:
            port = int(a)
    STATE = State(minimal)
    server = ThreadingHTTPServer(("localhost", port), Handler)
    server.daemon_threads = True
    say("listening on http://localhost:%d/ (secure key: %s)" % (port, "module securekey" if securekey else "absent"))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main(sys.argv[1:])
