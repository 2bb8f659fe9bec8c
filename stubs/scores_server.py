# Stand-in for the game's score server: python3 stubs/scores_server.py PORT REPLY_FILE
# answers every GET with the text of REPLY_FILE and prints each request's full URL, one a line.
# The game reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
import http.server
import sys


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        print(self.path, flush=True)
        with open(sys.argv[2], 'rb') as reply:
            body = reply.read()
        self.send_response(200)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


http.server.HTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
