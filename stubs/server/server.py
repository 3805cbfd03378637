#!/usr/bin/env python3
"""Stand-in for the company's web service (not the real one, which can't be had here).

Answers the app's calls (POST /<Method> with a JSON body) from data.json beside this file and
serves the placeholder product pictures (GET /pictures/<name>). Python 3 standard library only.

    python3 stubs/server/server.py --port 8085 [--data data.json]

Replies: {"Status": 1, "Result": <value>}; a refused request gets
{"Status": 0, "Result": {"ErrorCode": <n>, "ErrorMessage": "<name>"}}, the names being those of
OnServerResult.ResponseStatus (invalidToken, wrongLogin, unknownMethod, notFound, badInput).
"""

import argparse
import copy
import datetime
import json
import os
import socket
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
PICTURES = os.path.join(HERE, "pictures")


class Refused(Exception):
    def __init__(self, code, name):
        Exception.__init__(self, name)
        self.code, self.name = code, name


def get(obj, key):
    """Value of key in a JSON object, any letter case (the app's mapper is case-insensitive)."""
    if isinstance(obj, dict):
        for k, v in obj.items():
            if k.lower() == key.lower():
                return v
    return None


def int_arg(body, key):
    v = get(body, key)
    if isinstance(v, bool) or not isinstance(v, (int, float, str)):
        raise Refused(400, "badInput")
    try:
        return int(v)
    except ValueError:
        raise Refused(400, "badInput")


def iranian_today():
    """Today's Iranian (Jalali) date as "y/m/d"."""
    t = datetime.date.today()
    gy, gm, gd = t.year, t.month, t.day
    days_before = [0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334]
    gy2 = gy + 1 if gm > 2 else gy
    days = (355666 + 365 * gy + (gy2 + 3) // 4 - (gy2 + 99) // 100 + (gy2 + 399) // 400
            + gd + days_before[gm - 1])
    jy = -1595 + 33 * (days // 12053)
    days %= 12053
    jy += 4 * (days // 1461)
    days %= 1461
    if days > 365:
        jy += (days - 1) // 365
        days = (days - 1) % 365
    if days < 186:
        jm, jd = 1 + days // 31, 1 + days % 31
    else:
        jm, jd = 7 + (days - 186) // 30, 1 + (days - 186) % 30
    return "%d/%d/%d" % (jy, jm, jd)


class Service:
    def __init__(self, data):
        self.data = data
        self.lock = threading.Lock()

    def page(self, rows, body):
        start, length = int_arg(body, "start"), int_arg(body, "length")
        if start < 0 or length <= 0:
            raise Refused(400, "badInput")
        return rows[start:start + length]

    def one(self, rows, key, value):
        for r in rows:
            if r.get(key) == value:
                return r
        raise Refused(404, "notFound")

    def set_info(self, host):
        info = copy.deepcopy(self.data["SetInfo"])
        info["DTOCompany"]["BaseImageUrl"] = "http://%s/pictures/" % host
        return info

    def Get_DeviceInfo(self, body, host):
        if str(int_arg(body, "carrierNum")) != str(self.data["SetInfo"]["_carrierNum"]):
            raise Refused(404, "notFound")
        return self.set_info(host)

    def LoginVisitor(self, body, host):
        visitor = get(body, "visitor")
        user, password = get(visitor, "Username"), get(visitor, "Password")
        if not isinstance(user, str) or not isinstance(password, str):
            raise Refused(400, "badInput")
        for login in self.data["Logins"]:
            if login["Username"].lower() == user.lower() and login["Password"] == password:
                return self.set_info(host)
        raise Refused(401, "wrongLogin")

    def Get_CustGroups(self, body, host):
        return self.data["CustGroups"]

    def Get_CountMo(self, body, host):
        return len(self.data["Customers"])

    def Get_Customers(self, body, host):
        return self.page(self.data["Customers"], body)

    def Get_CustomerByShMo(self, body, host):
        return self.one(self.data["Customers"], "Shmo", int_arg(body, "shmo"))

    def GetChecks(self, body, host):
        return self.page(self.data["Checks"], body)

    def GetCustomerChecks(self, body, host):
        shmo = int_arg(body, "shmo")
        self.one(self.data["Customers"], "Shmo", shmo)
        return [c for c in self.data["Checks"] if c["Shmo"] == shmo]

    def Get_KaGroups(self, body, host):
        return self.data["KaGroups"]

    def Get_CountKa(self, body, host):
        return len(self.data["Products"])

    def Get_Products(self, body, host):
        return self.page(self.data["Products"], body)

    def Get_KalasByGroupID(self, body, host):
        group = int_arg(body, "groupRdf")
        self.one(self.data["KaGroups"], "GroupRdf", group)
        return [k for k in self.data["Products"] if k["GroupRdf"] == group]

    def ReadMessage(self, body, host):
        with self.lock:
            message = self.one(self.data["Messages"], "Id", int_arg(body, "id"))
            if not message.get("ReadDate"):
                message["ReadDate"] = iranian_today()
            return message["ReadDate"]

    def Get_LastForoshPrice(self, body, host):
        shka, shmo = int_arg(body, "shka"), int_arg(body, "shmo")
        rows = [r for r in self.data["LastPrices"] if r["Shka"] == shka and r["Shmo"] == shmo]
        if not rows:
            return 0, None
        return max(rows, key=lambda r: (r["Date"], r["lpId"]))


METHODS = ["Get_DeviceInfo", "LoginVisitor", "Get_CustGroups", "Get_CountMo", "Get_Customers",
           "Get_CustomerByShMo", "GetChecks", "GetCustomerChecks", "Get_KaGroups", "Get_CountKa",
           "Get_Products", "Get_KalasByGroupID", "ReadMessage", "Get_LastForoshPrice"]


def token_ok(body):
    """The token is the body itself (calls without inputs) or its "token" member: a cpuid and
    the request time encoded as yyyyMMddHHmmss * 3593."""
    token = get(body, "token") if get(body, "token") is not None else body
    cpuid, stamp = get(token, "cpuid"), str(get(token, "dateTime"))
    return bool(cpuid) and stamp.isdigit() and int(stamp) > 0 and int(stamp) % 3593 == 0


class Handler(BaseHTTPRequestHandler):
    service = None

    def reply(self, code, obj, ctype="application/json; charset=utf-8"):
        data = obj if isinstance(obj, bytes) else json.dumps(obj).encode("ascii")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def refuse(self, e):
        self.reply(e.code, {"Status": 0, "Result": {"ErrorCode": e.code, "ErrorMessage": e.name}})

    def do_POST(self):
        method = self.path.split("?")[0].strip("/")
        try:
            raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
            if method not in METHODS:
                raise Refused(404, "unknownMethod")
            try:
                body = json.loads(raw.decode("utf-8") or "null")
            except ValueError:
                raise Refused(400, "badInput")
            if not token_ok(body):
                raise Refused(401, "invalidToken")
            host = self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_port
            result = getattr(self.service, method)(body, host)
            if isinstance(result, tuple):
                self.reply(200, {"Status": result[0], "Result": result[1]})
            else:
                self.reply(200, {"Status": 1, "Result": result})
        except Refused as e:
            self.refuse(e)

    def do_GET(self):
        parts = self.path.split("?")[0].strip("/").split("/")
        name = parts[1] if len(parts) == 2 and parts[0] == "pictures" else ""
        path = os.path.join(PICTURES, os.path.basename(name))
        if not name or not os.path.isfile(path):
            self.refuse(Refused(404, "notFound"))
            return
        with open(path, "rb") as f:
            data = f.read()
        self.reply(200, data, "image/png" if name.lower().endswith(".png") else "image/jpeg")


class Server6(ThreadingHTTPServer):
    address_family = socket.AF_INET6


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the company's web service.")
    parser.add_argument("--port", type=int, default=8085, help="port (0 picks a free one)")
    parser.add_argument("--data", default=os.path.join(HERE, "data.json"))
    args = parser.parse_args()
    with open(args.data, encoding="utf-8") as f:
        Handler.service = Service(json.load(f))
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    port = server.server_port
    try:  # "localhost" may resolve to ::1 first
        server6 = Server6(("::1", port), Handler)
        threading.Thread(target=server6.serve_forever, daemon=True).start()
    except OSError:
        pass
    print("Serving on http://127.0.0.1:%d/" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
