(function (app) { return String(app.scenes || "").indexOf("camera") >= 0; })
