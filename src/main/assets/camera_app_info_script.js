(function (app) { return { name: app.appName }; })
