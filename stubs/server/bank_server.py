#!/usr/bin/env python3
"""Stand-in for the bank's servers, which can't be had here: the bank API (the "Laravel" API of
business/laravel: OAuth token, sign-in, SCA by SMS code, sign-up, forgotten id and code, change
of secret code, and the account, card, contact-data, ceiling-increase and mail calls behind a real
login), the web API's static files (WebApiEndpoint:
version, features, banners, pub, taxpayer banner, PASS offers, stores) and, through the module
`securekey` beside it when it is there, the secure-key (cloud-card) server.

It answers on this machine only (localhost), on the port given on its command line (default 8765):

    python3 stubs/server/bank_server.py [port] [--minimal-version N] [--unenrolled] [--sca-by-sms] [--unpaid]

(--unenrolled: the customer has not yet created the online space, as before its sign-up;
--sca-by-sms: the bank asks for an SMS code even of a customer with a secure key;
--unpaid: the customer's credit file has unpaid instalments, customer.json's unpaidCreditFile).

Its data: customer.json (the one customer: internet id, secret code, names, birth date and
department, phone, e-mail, secret question and answer, enrolment reference, secure-key status, and
the term deposit that no demo file has), loan_rates.json (the loan simulator's rates by project, from
which it computes each simulation), version.json (the version the web API publishes;
--minimal-version overrides its minimal version), and the app's demo data files
(src/main/res/raw/demo_*.json) for the account data and the web API files they cover. It checks what
the app sends against the customer and keeps what the app changes (a new secret code, the contact
data) in memory for its run. The SMS codes it "sends", the ceiling increases asked and the mails
sent are printed on its standard output.
"""
import email.parser
import email.policy
import hashlib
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
TOKEN_KEY = "bank_server stand-in"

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

    def __init__(self, minimal_version=None, unenrolled=False):
        self.lock = threading.Lock()
        self.customer = load("customer.json")
        self.version = load("version.json")
        if minimal_version is not None:
            self.version["version"]["minimalVersion"] = minimal_version
        self.questions = load("secret_questions.json")
        self.sca_by_sms = False
        self.unpaid = False
        if unenrolled:
            self.customer["enrolled"] = False
        self.validated = set()         # internet ids whose secret answer was checked (forgotten code)
        self.sessions = set()          # authenticationJWE handed out at login
        self.transactions = {}         # SCA transactions: transacId -> dict
        self.person = demo("get_back_office_consultation")  # the back office's contact data, as updated
        self.insurance = demo("get_consultation_client")  # the insurance contract (GMP), as cancelled


STATE = None


def say(*args):
    print("bank_server:", *args, flush=True)


class Reply(Exception):
    def __init__(self, status, body):
        super().__init__(status)
        self.status, self.body = status, body


def refuse(status, code, message):
    """An error in the shape LaravelResponseError parses (CBQLaravelException's code and message)."""
    raise Reply(status, {"status": "KO", "response": None,
                         "error": {"errorCode": code, "errorDetails": message, "message": message}})


def refuse_enrolment(code, label):
    """An enrolment error in the shape EnrollmentErrorDto parses: the code in brackets in the label."""
    raise Reply(400, {"status": "KO", "error": {"errorCode": code, "errorLabel": "%s [%s]" % (label, code)}})


def field(req, name):
    return (req.json or {}).get(name) if req.json is not None else req.form.get(name)


def same(a, b):
    return str(a or "").strip().upper() == str(b or "").strip().upper()


def same_birth(date, department):
    c = STATE.customer
    return same(date, c["birthDate"]) and str(department).lstrip("0") == c["birthDepartment"].lstrip("0")


def masked(phone):
    """As the bank masks a French number: "0601020304" -> "+33 6 **** 0304"."""
    return "+33 %s **** %s" % (phone[1], phone[-4:])


# ---------------------------------------------------------------- OAuth token and sign-in

def signed(value):
    """A token this server (or an earlier run of it: the app keeps its token) recognises."""
    return value + hashlib.sha256((TOKEN_KEY + value).encode()).hexdigest()[:16]


def token(req):
    if req.form.get("client_id") != CLIENT_ID or req.query.get("grant_type") != "client_credentials":
        refuse(401, "401", "invalid_client")
    return {"access_token": signed(uuid.uuid4().hex), "token_type": "Bearer"}


def panorama():
    """The customer's accounts: the demo panorama with the customer's names and contact, and the
    term deposit of customer.json."""
    c = STATE.customer
    p = demo("get_panorama_data")
    p.update({"comp1Name": c["name"], "comp1MaidenName": c["name"], "comp1Firstname": c["firstName"],
              "comp1BirthDate": c["birthDate"], "comp1BirthDepartement": c["birthDepartment"],
              "comp1CellPhone": c["phone"], "comp1Email": c["email"]})
    if c.get("termDeposit"):
        p["savingData"] = p.get("savingData", []) + [c["termDeposit"]]
        p["catExisting"] = True
    return p


def login(req):
    c = STATE.customer
    if not (c["enrolled"] and same(field(req, "username"), c["internetId"]) and field(req, "password") == c["secretCode"]):
        refuse(401, "SEC-LOG-1", "Identifiant ou code secret erroné : vérifiez votre saisie.")
    jwe = uuid.uuid4().hex
    STATE.sessions.add(jwe)
    p = panorama()
    return {"authenticationJWE": jwe,
            "response": {"foyerComposant": str(p["householdNumber"]), "numDossierParDefaut": str(p["accountNumber"]),
                         "panoramasResponse": p}}


def customer_of(login_value):
    c = STATE.customer
    if not same(login_value, c["internetId"]):
        refuse(404, "DPS2-GUI-404", "Utilisateur inconnu")
    return c


# ---------------------------------------------------------------- SCA: user info, SMS code

def user_info(req):
    c = customer_of(req.form.get("login"))
    factors = [{"type": "SMS", "available": True, "enrolled": True, "activated": True, "unlocked": True,
                "nbFailures": 0, "nbFallbacks": 0, "sms": {"number": c["phone"]}}]
    cc = securekey.cc_factor(c["internetId"]) if securekey is not None else None
    if cc is not None:
        factors.append(cc)
    elif c["secureKey"]:
        factors.append({"type": "CC", "available": True, "enrolled": True, "activated": True, "unlocked": True,
                        "nbFailures": 0, "nbFallbacks": 0,
                        "cc": {"ccID": "cc-" + c["internetId"], "ccFactors": [
                            {"type": "PIN_SRP", "status": "VALID", "remainingAttempts": 3,
                             "appInstanceID": c["appInstanceId"], "friendlyName": "Clé sécurisée"}]}})
    return {"status": "OK", "response": {"factors": factors}, "error": None}


def send_sms(transaction):
    transaction["code"] = "%06d" % random.randrange(1000000)
    transaction["unit"] = uuid.uuid4().hex[:12]
    # The units given earlier stay valid for the transaction (the login's SMS-code screen keeps its
    # first one after a wrong code); the code is the last one sent.
    transaction.setdefault("units", set()).add(transaction["unit"])
    say("SMS to %s: SMS code %s" % (STATE.customer["phone"], transaction["code"]))


def sms_units(transaction):
    return [{transaction["unit"]: [{"id": "sms-" + transaction["unit"], "type": "SMS",
                                    "phoneNumber": masked(STATE.customer["phone"])}]}]


def auth_request(req):
    c = customer_of(req.form.get("loginHint"))
    tid, session = uuid.uuid4().hex, uuid.uuid4().hex
    transaction = {"login": c["internetId"], "session": session, "tries": 3}
    STATE.transactions[tid] = transaction
    request = None
    if securekey is not None and req.form.get("action") != "CREATE_OR_UPDATE" and not STATE.sca_by_sms:
        request = securekey.open_authentication(c["internetId"])
    if request is not None:
        transaction["type"] = "CLOUDCARD"
        units = [{"cloudcard-" + tid: [{"id": request["requestId"], "type": "CLOUDCARD",
                                 "cloudCardRequestId": request["requestId"], "requestTimeToLive": 300}]}]
        tid = request.get("transactionIdentifier", tid)
        STATE.transactions[tid] = transaction
    else:
        transaction["type"] = "SMS"
        send_sms(transaction)
        units = sms_units(transaction)
    state = "ENROLLMENT" if req.form.get("action") == "CREATE_OR_UPDATE" else "AUTHENTICATION"
    transaction["state"] = state
    return {"status": "OK", "error": None, "response": {
        "Set-Cookie": "JSESSIONID=%s; Path=/; HttpOnly" % session,
        "JSON_Response": {"id": tid, "locale": "fr", "response": {"status": state},
                          "step": {"phase": {"state": state, "retryCounter": transaction["tries"],
                                             "fallbackFactorAvailable": False, "securityLevel": "2"},
                                   "validationUnits": units}}}}


def submit_validation_unit(req):
    t = STATE.transactions.get(req.form.get("transacId"))
    if t is None or req.form.get("jsessionId") != t["session"]:
        refuse(400, "DSP2-SVU-400", "Transaction inconnue")
    kind = req.form.get("type")
    if kind == "SMS":
        if req.form.get("validationUnitId") not in t.get("units", ()):
            refuse(400, "DSP2-SVU-400", "Unité de validation inconnue")
        if req.form.get("otp_sms") != t["code"]:
            t["tries"] -= 1
            if t["tries"] <= 0:
                return {"status": "OK", "error": None, "response": {
                    "response": {"status": "AUTHENTICATION_LOCKED"},
                    "phase": {"state": t["state"], "retryCounter": 0}}}
            send_sms(t)
            return {"status": "OK", "error": None, "response": {
                "response": {"status": "FAILED_AUTHENTICATION"},
                "phase": {"state": t["state"], "retryCounter": t["tries"], "previousResult": "FAILED_AUTHENTICATION"},
                "validationUnits": sms_units(t)}}
        if t["state"] == "ENROLLMENT" and securekey is not None:
            # The SMS step of an enrolment gives the activation code of the secure key to create.
            return {"status": "OK", "error": None, "response": {
                "response": {"status": "ENROLLMENT"}, "phase": {"state": "ENROLLMENT", "retryCounter": t["tries"]},
                "validationUnits": securekey.enrolment_units(t["login"], "http://%s/securekey/" % req.headers.get("Host"))}}
    elif kind == "CLOUDCARD" and securekey is not None and securekey.authentication_state(req.form.get("id")) != "AUTHENTICATION_SUCCESS":
        # The PIN was refused (or the key blocked) on the secure-key server: its verdict.
        return {"status": "OK", "error": None, "response": {
            "response": {"status": securekey.authentication_state(req.form.get("id"))}}}
    elif securekey is None or kind not in ("CLOUDCARD", "CLOUDCARD_ENROLL"):
        refuse(400, "DSP2-SVU-400", "Facteur inconnu")
    elif hasattr(securekey, "check_validation") and not securekey.check_validation(t["login"], kind, req.form.get("id")):
        refuse(400, "DSP2-SVU-400", "Validation refusée")
    t["done"] = True
    return {"status": "OK", "error": None, "response": {
        "response": {"status": "AUTHENTICATION_SUCCESS", "jsonResponse": {"loginHint": t["login"]}}}}


# ---------------------------------------------------------------- sign-up, forgotten id and code

def enrolment_control(req):
    c = STATE.customer
    j = req.json or {}
    if not (same(j.get("internetId"), c["internetId"]) and same(j.get("name"), c["name"])
            and same(j.get("firstName"), c["firstName"]) and same_birth(j.get("birthDate"), j.get("departmentBirth"))):
        refuse_enrolment("6021", "Les informations saisies ne correspondent pas")
    return {"status": "OK", "response": {
        "internetId": c["internetId"], "statutEnrolement": "true" if c["enrolled"] else "false",
        "mail": c["email"], "emailOption": 0, "questionSecrete": {"question": STATE.questions}}}


def enrolment_creation(req):
    c = STATE.customer
    j = req.json or {}
    if c["enrolled"] or not same(j.get("internetId"), c["internetId"]):
        refuse_enrolment("6011", "Création impossible")
    if not (len(j.get("password") or "") == 6 and j.get("secretQuestion") in STATE.questions and j.get("secretAnswer")):
        refuse_enrolment("100", "Données incorrectes")
    c.update({"enrolled": True, "secretCode": j["password"], "email": j.get("mail") or c["email"],
              "secretQuestion": j["secretQuestion"], "secretAnswer": j["secretAnswer"]})
    say("espace client created for", c["internetId"])
    return {"status": "OK", "response": "OK", "error": None}


def enrolment_by_reference(req):
    c = STATE.customer
    j = req.json or {}
    if not (same(j.get("contractReference"), c["enrolmentReference"]) and same(j.get("name"), c["name"])
            and same(j.get("firstName"), c["firstName"]) and same_birth(j.get("birthDate"), j.get("departmentBirth"))):
        refuse_enrolment("6021", "Les informations saisies ne correspondent pas")
    return {"status": "OK", "response": {"internetId": c["internetId"],
                                         "statutEnrolement": "true" if c["enrolled"] else "false",
                                         "mail": c["email"], "emailOption": 0}}


def secret_question(req):
    c = customer_of(req.form.get("internetID"))
    return {"status": "OK", "response": {"secretQuestion": c["secretQuestion"]}, "error": None}


def validate_user(req):
    c = STATE.customer
    f = req.form
    if not (same(f.get("internetID"), c["internetId"]) and same(f.get("name"), c["name"])
            and same(f.get("firstName"), c["firstName"]) and same_birth(f.get("birthDate"), f.get("birthDepartment"))
            and f.get("secretQuestion") == c["secretQuestion"] and same(f.get("secretAnswer"), c["secretAnswer"])):
        refuse(400, "SEC-VU-4", "Les informations saisies sont incorrectes.")
    STATE.validated.add(c["internetId"])
    return {"status": "OK"}


def reset_password(req):
    c = STATE.customer
    f = req.form
    if not (same(f.get("internetID"), c["internetId"]) and c["internetId"] in STATE.validated
            and same(f.get("secretAnswer"), c["secretAnswer"]) and len(f.get("newPassword") or "") == 6):
        refuse(400, "SEC-RP-1", "Les informations saisies sont incorrectes.")
    c["secretCode"] = f["newPassword"]
    STATE.validated.discard(c["internetId"])
    say("new secret code set for", c["internetId"])
    return {"status": "OK"}


def modify_password(req):
    """The profile's secret-code change: the current code checked, the new one kept for the run."""
    c = STATE.customer
    f = req.form
    if req.headers.get("Authorization-JWT") not in STATE.sessions:
        refuse(401, "SEC-JWT-401", "Session expirée")
    if not (same(f.get("internetID"), c["internetId"]) and f.get("oldPassword") == c["secretCode"]
            and len(f.get("newPassword") or "") == 6):
        refuse(400, "SEC-MP-1", "Les informations saisies sont incorrectes.")
    c["secretCode"] = f["newPassword"]
    say("secret code changed for", c["internetId"])
    return {"status": "OK", "response": "OK", "error": None}


# ---------------------------------------------------------------- account and card data (after login)

# Each data call is answered from the demo data file that the app's demo API reads for it.
DATA = {
    "/c4bq-params-epargne/v1/consulterParametresASVI": "get_source_of_funds",
    "/bnppf-liste-detail-dts/v1/wpak": "get_list_dts",
    "/docapost-releves-epargne/v1/documents": "get_e_releves_epargne",
    "/docapost-releves-epargne/v1/search": "list_get_e_releves_epargne",
    "/docapost-releves-carte/v1/documents": "get_e_releves_carte",
    "/docapost-releves-carte/v1/search": "list_get_e_releves_carte",
    "/c4bq-detail-doss-credit/v1/recupererDetailDossierCredit": "post_get_detail_dossier",
    "/bnppf-financement-express/v1/wpac": "post_transfert_credit_pass",
    "/laravel-transfert-achat-app-mobile/v1/postTransferAmountOnCash": "post_transfer_amount_on_cash",
    "/laravel-transfert-achat-app-mobile/v1/postTransferAmountOnCredit": "post_transfer_amount_on_credit",
    "/monext-consultation-carte-contexte/v1/getCardContext": "get_card_context",
    "/laravel-changement-mensualite-app-mobile/v1/putMonthlyPayment": "put_monthly_payment",
    "/laravel-csl-app-mobile/v1/getPassbookAccount": "get_passbook_account_csl",
    "/laravel-csl-app-mobile/v1/postWithdrawalFromPassbook": "post_with_drawal_from_passbook",
    "/monext-pan-carte/v1/pan": "get_pan_token",
    "/c4-compte-fidelite/v1/kitty_management/loyalty_accounts/my/transactions": "post_get_fidelite_midfid_transaction",
    "/c4-compte-fidelite/v1//account_management/loyalty_cards/my": "post_get_fidelite_midfid_releve",
    "/c4-compte-fidelite/v1/card_management/loyalty_cards/my/accumulated_savings": "post_get_fidelite_midfid_accumulated",
    "/c4bq-e-releves-app-mobile/v1/getLatestPublicationDate": "get_date_last_publication_e_releves",
    "/laravel-carte-pass-app-mobile/v1/getCreditPass": "get_credit_pass",
    "/c4bq-versement-assurance-vie/v1/verification": "post_life_insurance_checking_capture",
    "/c4bq-versement-assurance-vie/v1/validation": "post_life_insurance_validating_capture",
    "/c4bq-versement-livret/v1/verification": "post_passbook_payment_checking",
    "/c4bq-versement-livret/v1/validation": "post_passbook_payment_validating",
    "/c4bq-versement-titre/v1/checkingCapture": "post_securities_checking_capture",
    "/c4bq-versement-titre/v1/validatingCapture": "post_securities_validating_capture",
    "/laravel-retrait-titre-app-mobile/v1/postWithdrawalFromSecuritiesAccount": "post_with_drawal_from_securities_account",
    "/laravel-passwin-mastercard/v1/getRewardSummaryDetails": "get_reward_summary_details",
    "/laravel-passwin-mastercard/v1/getMarketPlaceCatalog": "get_market_place_catalog",
    "/monext-mise-opposition-carte/v1/opposition-carte": "post_card_opposition",
    "/cards/v1/xa_blocdebloc": "apim_bloc_debloc",
    "/cards/v1/xa_request": "apim_cards_request",
    "/monext-gestion-inscription/v1/consulterInscription": "post_enrolment_marketplace",
}

# Calls whose demo file depends on the account (the demo APIs' account numbers).
SAVINGS = {"63323585000": "cer", "63323585018": "elc", "63323582007": "csl",
           "63323586107": "cho", "63323586108": "cav", "63323586109": "dsk"}


def account_data(req):
    """A call of the logged-in customer's screens: checks the session, answers from the data."""
    if req.headers.get("Authorization-JWT") not in STATE.sessions:
        refuse(401, "SEC-JWT-401", "Session expirée")
    path, c = req.path, STATE.customer
    number = str(field(req, "accountNumber") or req.query.get("accountNumber") or "")
    if path.startswith("/c4bq-panoramabanque/v1/informations/"):
        return panorama()
    if path.startswith("/c4bq-enr-bdd-connexion-ec/v1//connexion/"):
        return demo("post_get_derniere_connexion")
    if path.startswith("/c4bq-augmentation-plafond/v1/cartes/"):
        info = demo("get_ceiling_increase_info_carte")
        if req.method == "GET":
            return info
        # The request: the card's demand, as the demo API echoes it, for one of the ceilings offered.
        if (req.json or {}).get("plafond") not in info["plafonds"]:
            refuse(400, "AUG-PLAF-400", "Plafond non proposé")
        say("ceiling increase asked:", req.json["plafond"])
        return dict(info["demande"], plafond=req.json["plafond"], datetimeDemande=req.json.get("datetimeDemande"))
    if path == "/c4bq-infos-maj-personnes-pic/v1/FB-WR-PERS-01/rest/ConsultationPersonne":
        return STATE.person
    if path == "/c4bq-infos-maj-personnes-pic/v1/FB-WR-PERS-02/rest/ActualisationPersonne":
        return update_person(req.json or {})
    if path == "/sam-gmp/v1/consultation-client":
        return STATE.insurance
    if path == "/sam-gmp/v1/resiliation-souscription":
        return cancel_subscription(req.json or {})
    if path == "/c4bq-sendmail/v1/sendmail":
        # A mail with its attachments (multipart form): each part named piece_jointe[i] is a file.
        files = [name for name in req.form if name.startswith("piece_jointe[")]
        if not req.form.get("template") or not req.form.get("destinataire"):
            refuse(400, "MAIL-400", "Mail incomplet")
        say("mail %s sent to %s with %d attachment(s): %s" % (req.form["template"], req.form["destinataire"],
                                                               len(files), ", ".join(req.files[n] for n in files)))
        return demo("send_mail")
    if path == "/adobe-envoi-email-sms/v1/evenement":
        # The event recorded under an id, as the demo API answers it.
        return {"plId": random.randrange(10 ** 8)}
    if path == "/c4bq-plan-versement/v1/plan-versement":
        return demo("put_installment") if req.method == "PUT" else demo("get_installment_" + SAVINGS[req.query.get("contractNumber") or number])
    if path == "/laravel-client-doss-epar/v1/getSavingsAccount":
        if c.get("termDepositAccount") and number == str(c["termDeposit"]["accountNumber"]):
            return c["termDepositAccount"]
        if number in SAVINGS:
            return demo("get_savings_account_" + SAVINGS[number])
    if path == "/c4bq-historique-fiscal/v1/displayingTaxSituation" and number in ("63323585000", "63323585018"):
        return demo("get_tax_situation_" + SAVINGS[number])
    if path == "/c4bq-detail-doss-credit/v1/recupererDetailDossierCredit" and STATE.unpaid:
        answer = demo("post_get_detail_dossier")
        answer["responseDetailDossierCredit"].update(c["unpaidCreditFile"])
        return answer
    if path in DATA:
        return demo(DATA[path])
    raise Reply(404, {"message": "no such account data: %s %s" % (req.method, path)})


# The loan simulator is offered before login too (help hub): its calls need the client token only.
SIMULATOR = {
    "/laravel-simulateur-pp/v1/getLoanProjects": "get_loan_project",
    "/laravel-simulateur-pp/v1/getLoanLimits": "get_loan_limit",
    "/laravel-simulateur-pp/v1/postLoanSimulation": "post_loan_simulation",
}


def loan_simulator(req):
    if req.path.endswith("/postLoanSimulation"):
        return loan_simulation(req)
    return demo(SIMULATOR[req.path])


def loan_simulation(req):
    """The monthly payment of a loan of the request's amount over its duration (months) at its project's rate
    (loan_rates.json), the TAEG (the monthly rate made yearly, no fees) and the costs, in the demo answer's form."""
    rates = load("loan_rates.json")
    project = rates["projects"].get(str(field(req, "project")))
    amount, months = float(field(req, "amount") or 0), int(field(req, "duration") or 0)
    limits = demo("get_loan_limit")["response"]
    if project is None:
        refuse(400, "SIMU-01-400", "Projet inconnu")
    if not (float(limits["minMontant"]) <= amount <= float(limits["maxMontant"])
            and int(limits["minDuree"]) <= months <= int(limits["maxDuree"])):
        refuse(400, "SIMU-02-400", "Montant ou durée hors des limites du prêt")
    r = project["rate"] / 100 / 12
    monthly = round(amount * r / (1 - (1 + r) ** -months), 2)
    insurance = round(amount * project["insuranceRate"] / 100 / 12, 2)
    cost = monthly * months + rates["fees"] - amount
    say("loan simulation: project %s, %.2f over %d months: %.2f a month" % (field(req, "project"), amount, months, monthly))
    return {"status": "OK", "error": "", "response": {
        "mensualite": "%.2f" % monthly, "duree": str(months), "taux": "%.2f" % project["rate"],
        "fraisdos": str(rates["fees"]), "teg": "%.2f" % (((1 + r) ** 12 - 1) * 100), "cout": "%.2f" % cost,
        "tauxAssurance": "%.2f" % project["insuranceRate"], "mensualiteAssurance": "%.2f" % insurance,
        "mensualiteAvecAssurance": "%.2f" % (monthly + insurance), "coutAvecAssurance": "%.2f" % (cost + insurance * months),
        "palierAssurance": "", "goodsCode": project["goodsCode"], "articleDemande": project["name"]}}


def update_person(j):
    """The contact data the app changes (phone numbers by type, e-mails by type, postal address,
    opt-ins), kept for the run so that the next consultation shows them."""
    person = STATE.person
    if str(j.get("id_backoffice")) != person["id_backoffice"]:
        refuse(400, "PERS-02-400", "Personne inconnue")
    data = person["id_gestions"][0]
    say("back office update:", json.dumps(j, ensure_ascii=False))
    # An opt-in is one per type (CBANQUE, CGROUPE) and channel.
    for key, kinds in (("numeros_tels", ("numero_type",)), ("emails", ("email_type",)),
                       ("optinouts", ("optinout_type", "optinout_canal"))):
        for item in j.get(key) or []:
            data[key] = [old for old in data[key] if any(old.get(k) != item.get(k) for k in kinds)] + [item]
    for key in ("adresse_1", "adresse_2", "code_postal", "ville", "pays"):
        if j.get(key):
            data[key] = j[key]
    return demo("post_back_office_actualisation")


def cancel_subscription(j):
    """The cancellation of one of the insured's subscriptions: dated with the request's date, it shows in the
    next consultation; the answer holds the insured and the cancelled subscription."""
    assure = STATE.insurance["assure"]
    sub = next((s for s in assure["souscriptions"] if s["numSouscription"] == j.get("numSouscription")), None)
    if sub is None or not same(j.get("referenceClient"), assure["referenceClient"]):
        refuse(400, "GMP-RESIL-400", "Souscription inconnue")
    if sub["dateResiliation"]:
        refuse(400, "GMP-RESIL-409", "Souscription déjà résiliée")
    sub.update(dateResiliation=j.get("dateDemandeResil") or "", canalResiliation="APPLI_MOBILE",
               codeEtat="RESILIATION_EN_COURS", libelleEtat="Résiliation en cours")
    say("insurance subscription %s cancelled on %s" % (sub["numSouscription"], sub["dateResiliation"]))
    return {"assure": assure, "statut": "OK", "anomalies": [], "souscriptionResil": {
        "numSouscription": sub["numSouscription"], "mntARegler": 0.0, "codeEtatResiliation": sub["codeEtat"],
        "typeMotifResiliation": sub["typeMotifResiliation"], "canalResiliation": sub["canalResiliation"],
        "dateResiliation": sub["dateResiliation"], "motifResiliation": sub["motifResiliation"]}}


BANK = {
    ("POST", "/oauth2/v1/accesstoken"): token,
    ("POST", "/c4bq-login-espace-client/v1/login"): login,
    ("POST", "/laravel-dsp2/v1/getUserInfo"): user_info,
    ("POST", "/laravel-dsp2/v1/authRequestSCA"): auth_request,
    ("POST", "/laravel-dsp2/v1/submitValidationUnit"): submit_validation_unit,
    ("POST", "/c4bq-enrolement-espace-client/v1/getEnrolmentControl"): enrolment_control,
    ("POST", "/c4bq-enrolement-espace-client/v1/postEnrolmentCreation"): enrolment_creation,
    ("POST", "/c4bq-enrolement-espace-client/v1/getEnrollmentCustomerControlByReference"): enrolment_by_reference,
    ("POST", "/laravel-gestion-acces-ec/v1/getSecretQuestion"): secret_question,
    ("POST", "/laravel-gestion-acces-ec/v1/getValidateUser"): validate_user,
    ("POST", "/laravel-gestion-acces-ec/v1/postResetPassword"): reset_password,
    ("GET", "/laravel-simulateur-pp/v1/getLoanProjects"): loan_simulator,
    ("POST", "/laravel-simulateur-pp/v1/getLoanLimits"): loan_simulator,
    ("POST", "/laravel-simulateur-pp/v1/postLoanSimulation"): loan_simulator,
    ("POST", "/laravel-gestion-acces-ec/v1/postModifyPassword"): modify_password,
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
        self.form, self.json, self.files = {}, None, {}
        if ctype.startswith("multipart/form-data"):
            message = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(
                b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + body)
            for part in message.iter_parts():
                name = part.get_param("name", header="content-disposition")
                self.form[name] = part.get_content() if part.get_filename() is None else part.get_payload(decode=True)
                if part.get_filename() is not None:
                    self.files[name] = part.get_filename()
        elif ctype.startswith("application/x-www-form-urlencoded"):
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
                route = BANK.get((method, path), account_data)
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
        value = auth[len("Bearer "):]
        if not auth.startswith("Bearer ") or signed(value[:32]) != value:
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
    port, minimal, unenrolled, sca_by_sms, unpaid = DEFAULT_PORT, None, False, False, False
    args = list(argv)
    while args:
        a = args.pop(0)
        if a == "--unenrolled":
            unenrolled = True
        elif a == "--sca-by-sms":
            sca_by_sms = True
        elif a == "--unpaid":
            unpaid = True
        elif a == "--minimal-version":
            minimal = int(args.pop(0))
        else:
            port = int(a)
    STATE = State(minimal, unenrolled)
    STATE.sca_by_sms = sca_by_sms
    STATE.unpaid = unpaid
    server = ThreadingHTTPServer(("localhost", port), Handler)
    server.daemon_threads = True
    say("listening on http://localhost:%d/ (secure key: %s)" % (port, "module securekey" if securekey else "absent"))
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main(sys.argv[1:])
