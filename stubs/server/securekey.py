# Stand-in for the secure-key (cloud-card SCA) server that the app's CCMID terminal service talks
# to at its secure-key address (CC_HOST_URL, http://localhost:8765/securekey/). bank_server.py hands
# it the requests under /securekey/ (handle) and asks it, for the bank's own calls, to open an
# authentication (open_authentication), to issue an activation code (new_activation), for the
# customer's cloud-card factor (cc_factor) and for the verdict on an authentication
# (authentication_state), for the units of an enrolment's SMS step (enrolment_units) and whether a
# unit's secure-key step is done (check_validation). The state lives in memory for the server's run: activation codes
# issued, keyrings created (their terminal id and the PIN's SRP-6a verifier), tries left and the
# lock, and the operations waiting for confirmation. securekey.json beside it holds the SRP key
# size, the number of tries, and per customer the operations waiting for a new keyring. The push
# announcing each waiting operation (its transactionId) is printed, as bank_server.py prints SMS codes.
#
# Protocol (the terminal-service stand-in in stubs/morpho): POST <address><operation> with a JSON
# body, answered with JSON; a refusal is a 4xx with {"error": CODE, "message": text}.
#   activation {activationId, activationCode, checkCode, tid} -> {registrationId, keyringId, srpKeySize}
#   pin        {registrationId, keyringId, salt, verifier} -> {status: ACCEPTED}
#   activate   {registrationId, keyringId, tid} -> {status: ACCEPTED}
#   keyrings   {tid} -> {keyrings: [{id, appInstanceId}]}
#   metadata   {tid, terminal: {pushNotificationId, ...}} -> {}
#   pending    {keyringId, tid} -> {transactions: [transaction]}
#   transaction {id, keyringId, tid} -> transaction
#   challenge  {id, keyringId, tid} -> {salt, B, srpKeySize}
#   proof      {id, keyringId, A, M1} -> {status: VALIDATED, M2} or {status: RECORDED}
#   cancel     {id, keyringId, tid} -> {status: CANCELED}
# A transaction is {id, description, keyringId, appInstanceId, status, expirationDate, currentDate}
# (dates in ms). SRP-6a as spongycastle's SRP6Client computes it with SHA-256 over the RFC 5054
# group: x = H(salt | H(keyringId ":" PIN)), k = H(PAD(N) | PAD(g)), u = H(PAD(A) | PAD(B)),
# M1 = H(PAD(A) | PAD(B) | PAD(S)), M2 = H(PAD(A) | PAD(M1) | PAD(S)).
# A PIN proof on an authentication the bank opened is checked and counted here and its verdict is
# the bank's to give (authentication_state, read by its SUBMIT_VALIDATION_UNIT); on an operation the
# app confirms itself a wrong proof is refused (INVALID_CREDENTIALS, then CREDENTIALS_BLOCKED).
import hashlib
import json
import os
import secrets
import threading
import time
import uuid

_HERE = os.path.dirname(os.path.abspath(__file__))
_lock = threading.RLock()

N = int(
    "ac6bdb41324a9a9bf166de5e1389582faf72b6651987ee07fc3192943db56050a37329cbb4a099ed8193e0757767a1"
    "3dd52312ab4b03310dcd7f48a9da04fd50e8083969edb767b0cf6095179a163ab3661a05fbd5faaae82918a9962f0b"
    "93b855f97993ec975eeaa80d740adbf4ff747359d041d5c33ea71d281e446b14773bca97b43a23fb801676bd207a43"
    "6c6481f1d2b9078717461a5b9d32e688f87748544523b524b0d57d5ea77a2775d2ecfa032cfbdbf52fb3786160279"
    "004e57ae6af874e7303ce53299ccc041c7bc308d82a5698f3a8d0c38271ae35f8e9dbfbb694b5c803d89f7ae435de2"
    "36d525f54759b65e372fcd68ef20fa7111f9e4aff73", 16)
G = 2
_PAD = (N.bit_length() + 7) // 8


def _load_data():
    with open(os.path.join(_HERE, "securekey.json"), encoding="utf-8") as f:
        return json.load(f)


DATA = _load_data()
activations = {}    # activationId -> {login, code, checkCode, used}
registrations = {}  # registrationId -> {login, keyringId, tid, salt, verifier}
keyrings = {}       # keyringId -> {login, tid, salt, verifier, triesLeft, active}
transactions = {}   # id -> {keyringId, description, status, expires, bank, verdict}
challenges = {}     # transaction id -> {b, B}
metadata = {}       # tid -> terminal metadata (push id, model, ...)


class Refusal(Exception):
    def __init__(self, status, code, message):
        super().__init__(message)
        self.status, self.code = status, code


def _h(*parts):
    d = hashlib.sha256()
    for p in parts:
        d.update(p)
    return int.from_bytes(d.digest(), "big")


def _pad(n):
    return n.to_bytes(_PAD, "big")


def _now_ms():
    return int(time.time() * 1000)


def _active_keyring(login):
    for kid, k in keyrings.items():
        if k["login"] == login and k["active"]:
            return kid, k
    return None, None


def _keyring(body):
    k = keyrings.get(body.get("keyringId"))
    if k is None or not k["active"]:
        raise Refusal(404, "KEYRING_NOT_FOUND", "unknown keyring")
    return k


def _transaction(body):
    t = transactions.get(body.get("id"))
    if t is None or t["keyringId"] != body.get("keyringId") or t["status"] != "CREATED":
        raise Refusal(404, "TRANSACTION_NOT_FOUND", "no such operation waiting")
    if _now_ms() >= t["expires"]:
        raise Refusal(404, "TRANSACTION_EXPIRED", "the operation expired")
    return t


def _add_transaction(keyring_id, description, minutes, bank):
    tid = uuid.uuid4().hex
    transactions[tid] = {"keyringId": keyring_id, "description": description, "status": "CREATED",
                         "expires": _now_ms() + int(minutes * 60000), "bank": bank, "verdict": None}
    if not bank:
        # The push that announces the operation to the keyring's terminal (its data: transactionId).
        print("securekey push transactionId %s: %s" % (tid, description), flush=True)
    return tid


def _as_json(tx_id):
    t = transactions[tx_id]
    return {"id": tx_id, "description": t["description"], "keyringId": t["keyringId"],
            "appInstanceId": keyrings[t["keyringId"]]["tid"], "status": t["status"],
            "expirationDate": t["expires"], "currentDate": _now_ms()}


# Calls of bank_server.py

def new_activation(login):
    """An activation code for the customer's new keyring, as the SMS step of an enrolment gives it."""
    with _lock:
        activation_id = str(secrets.randbelow(10 ** 10)).zfill(10)
        code = str(secrets.randbelow(10 ** 12)).zfill(12)
        check = str(secrets.randbelow(10 ** 4)).zfill(4)
        activations[activation_id] = {"login": login, "code": code, "checkCode": check, "used": False}
        return {"activationId": activation_id, "activationCode": code, "options": check}


def enrolment_units(login, address):
    """The validation units that the SMS step of an enrolment answers: a new activation code for the
    keyring to create on the secure-key server at address (CLOUDCARD_ENROLL)."""
    a = new_activation(login)
    return [{"enrolment-" + a["activationId"]: [{
        "id": "ccenroll-" + a["activationId"], "type": "CLOUDCARD_ENROLL", "activationCode": a["activationCode"],
        "activationId": a["activationId"], "options": a["options"], "cloudCardSendUrl": address,
        "enhancedSecurity": True, "isQrCodeDownloadable": False}]}]


def check_validation(login, kind, unit_id):
    """Whether the secure-key step of a bank validation unit is done: the enrolment's keyring is
    active (CLOUDCARD_ENROLL, unit ccenroll-<activationId>), the authentication is confirmed
    (CLOUDCARD, unit id the request id)."""
    with _lock:
        if kind == "CLOUDCARD_ENROLL":
            a = activations.get((unit_id or "").replace("ccenroll-", "", 1))
            kid, k = _active_keyring(login)
            return bool(a and a["used"] and a["login"] == login and k and k.get("activationId") == unit_id[9:])
        return authentication_state(unit_id) == "AUTHENTICATION_SUCCESS"


def open_authentication(login, description="Veuillez authentifier votre opération"):
    """An authentication on the customer's keyring, to confirm with the PIN (None when it has none)."""
    with _lock:
        kid, _ = _active_keyring(login)
        if kid is None:
            return None
        request_id = _add_transaction(kid, description, DATA["authenticationMinutes"], bank=True)
        return {"requestId": request_id, "transactionIdentifier": "TR" + request_id[:16]}


def authentication_state(request_id):
    """The verdict on an authentication: AUTHENTICATION (none yet), AUTHENTICATION_SUCCESS,
    FAILED_AUTHENTICATION or AUTHENTICATION_LOCKED."""
    with _lock:
        t = transactions.get(request_id)
        return (t and t["verdict"]) or "AUTHENTICATION"


def cc_factor(login):
    """The customer's cloud-card factor as GET_USER_INFO lists it (None when no keyring)."""
    with _lock:
        kid, k = _active_keyring(login)
        if kid is None:
            return None
        return {"type": "CC", "available": True, "enrolled": True, "activated": True,
                "unlocked": k["triesLeft"] > 0, "nbFailures": DATA["tries"] - k["triesLeft"], "nbFallbacks": 0,
                "cc": {"ccID": kid, "ccFactors": [{
                    "type": "PIN_SRP", "status": "VALID" if k["triesLeft"] > 0 else "BLOCKED",
                    "remainingAttempts": k["triesLeft"], "appInstanceID": k["tid"]}]}}


def add_operation(login, description):
    """An operation of the customer's to confirm from the app's pending operations."""
    with _lock:
        kid, _ = _active_keyring(login)
        return kid and _add_transaction(kid, description, DATA["operationMinutes"], bank=False)


# Operations of the terminal service

def _activation(body):
    a = activations.get(body.get("activationId"))
    if (a is None or a["used"] or a["code"] != body.get("activationCode")
            or a["checkCode"] != body.get("checkCode") or not body.get("tid")):
        raise Refusal(403, "INVALID_ACTIVATION_CODE", "unknown activation code")
    a["used"] = True
    rid, kid = uuid.uuid4().hex, "KR" + uuid.uuid4().hex[:14].upper()
    registrations[rid] = {"login": a["login"], "keyringId": kid, "tid": body["tid"], "salt": None, "verifier": None,
                          "activationId": body["activationId"]}
    return {"registrationId": rid, "keyringId": kid, "srpKeySize": DATA["srpKeySize"]}


def _registration(body):
    r = registrations.get(body.get("registrationId"))
    if r is None or r["keyringId"] != body.get("keyringId"):
        raise Refusal(404, "TRANSACTION_NOT_FOUND", "unknown registration")
    return r


def _pin(body):
    r = _registration(body)
    r["salt"], r["verifier"] = bytes.fromhex(body["salt"]), int(body["verifier"], 16)
    return {"status": "ACCEPTED"}


def _activate(body):
    r = _registration(body)
    if r["verifier"] is None or r["tid"] != body.get("tid"):
        raise Refusal(409, "REGISTRATION_INCOMPLETE", "no PIN registered for this terminal")
    del registrations[body["registrationId"]]
    for k in keyrings.values():
        if k["login"] == r["login"]:
            k["active"] = False
    keyrings[r["keyringId"]] = {"login": r["login"], "tid": r["tid"], "salt": r["salt"], "verifier": r["verifier"],
                                "triesLeft": DATA["tries"], "active": True, "activationId": r["activationId"]}
    for op in DATA["waitingOperations"].get(r["login"], []):
        _add_transaction(r["keyringId"], op["description"], op["validMinutes"], bank=False)
    return {"status": "ACCEPTED"}


def _keyrings(body):
    return {"keyrings": [{"id": kid, "appInstanceId": k["tid"]} for kid, k in keyrings.items()
                         if k["active"] and k["tid"] == body.get("tid")]}


def _metadata(body):
    if not any(k["active"] and k["tid"] == body.get("tid") for k in keyrings.values()):
        raise Refusal(404, "KEYRING_NOT_FOUND", "no keyring on this terminal")
    metadata[body["tid"]] = body.get("terminal")
    return {}


def _pending(body):
    _keyring(body)
    now = _now_ms()
    return {"transactions": [_as_json(i) for i, t in transactions.items()
                             if t["keyringId"] == body["keyringId"] and not t["bank"]
                             and t["status"] == "CREATED" and t["expires"] > now]}


def _challenge(body):
    k = _keyring(body)
    _transaction(body)
    if k["triesLeft"] <= 0:
        raise Refusal(403, "CREDENTIALS_BLOCKED", "the secure key is blocked")
    b = secrets.randbelow(N - 2) + 1
    k_mult = _h(_pad(N), _pad(G))
    big_b = (k_mult * k["verifier"] + pow(G, b, N)) % N
    challenges[body["id"]] = {"b": b, "B": big_b}
    return {"salt": k["salt"].hex(), "B": format(big_b, "x"), "srpKeySize": DATA["srpKeySize"]}


def _proof(body):
    k = _keyring(body)
    t = _transaction(body)
    c = challenges.pop(body["id"], None)
    if c is None:
        raise Refusal(409, "INVALID_SESSION", "no challenge for this operation")
    if k["triesLeft"] <= 0:
        raise Refusal(403, "CREDENTIALS_BLOCKED", "the secure key is blocked")
    a = int(body["A"], 16)
    if a % N == 0:
        raise Refusal(400, "INVALID_SESSION", "bad client value")
    u = _h(_pad(a), _pad(c["B"]))
    s = pow(a * pow(k["verifier"], u, N), c["b"], N)
    m1 = _h(_pad(a), _pad(c["B"]), _pad(s))
    if m1 == int(body["M1"], 16):
        k["triesLeft"] = DATA["tries"]
        t["status"], t["verdict"] = "FINISHED", "AUTHENTICATION_SUCCESS"
        return {"status": "VALIDATED", "M2": format(_h(_pad(a), _pad(m1), _pad(s)), "x")}
    k["triesLeft"] -= 1
    blocked = k["triesLeft"] <= 0
    if t["bank"]:
        t["verdict"] = "AUTHENTICATION_LOCKED" if blocked else "FAILED_AUTHENTICATION"
        if blocked:
            t["status"] = "FINISHED"
        return {"status": "RECORDED"}
    if blocked:
        raise Refusal(403, "CREDENTIALS_BLOCKED", "the secure key is blocked")
    raise Refusal(403, "INVALID_CREDENTIALS", "wrong PIN, %d tries left" % k["triesLeft"])


def _cancel(body):
    _keyring(body)
    t = _transaction(body)
    t["status"] = "CANCELED"
    return {"status": "CANCELED"}


def _transaction_op(body):
    _keyring(body)
    _transaction(body)
    return _as_json(body["id"])


OPERATIONS = {"activation": _activation, "pin": _pin, "activate": _activate, "keyrings": _keyrings,
              "metadata": _metadata, "pending": _pending, "transaction": _transaction_op,
              "challenge": _challenge, "proof": _proof, "cancel": _cancel}


def handle(method, path, headers, body_bytes):
    """Answers a request under /securekey/: (status, content type, body)."""
    operation = path.split("?")[0].rstrip("/").rsplit("/", 1)[-1]
    try:
        if method != "POST" or operation not in OPERATIONS:
            raise Refusal(404, "NOT_FOUND", "no operation " + operation)
        try:
            body = json.loads(body_bytes or b"{}")
        except ValueError:
            raise Refusal(400, "BAD_REQUEST", "body is not JSON")
        with _lock:
            status, answer = 200, OPERATIONS[operation](body)
    except Refusal as r:
        status, answer = r.status, {"error": r.code, "message": str(r)}
    except (KeyError, ValueError, TypeError) as e:
        status, answer = 400, {"error": "BAD_REQUEST", "message": repr(e)}
    print("securekey %s %s -> %d %s" % (operation, body_bytes[:200] if body_bytes else b"", status,
                                        answer.get("error", "")), flush=True)
    return status, "application/json", json.dumps(answer).encode("utf-8")
