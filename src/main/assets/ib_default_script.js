// Default script of every script app, run when its engine starts. It keeps the native entry that
// the engine installed as `app` (called with {name, params, callback} as `this`), offers the ib.*
// API over it plus message listeners, and makes `app(definition)` register the script app, whose
// lifecycle functions app.lifecycleInvoke(name) calls and whose version app.version() gives.
var ib = (function (bridge) {
  var api = { listeners: {} };
  ['canIUse', 'md5', 'uninstall', 'exit', 'fileExists', 'deleteFile', 'getHomeFilePath', 'kvGet',
    'kvSet', 'cacheGet', 'dbQuery', 'dbExecute', 'dbTransaction', 'getAppId', 'getSDKVersion',
    'getClientVersion', 'getUserInfo', 'getEnv', 'request', 'download', 'ossUpload', 'postMessage',
    'tracker', 'getSystemInfo', 'getDeviceInfo', 'getClientInfo'].forEach(function (name) {
    api[name] = function (params, callback) {
      return bridge.call({ name: 'ib.' + name, params: params, callback: callback });
    };
  });
  api.addMessageListener = function (name, fn) {
    (api.listeners[name] = api.listeners[name] || []).push(fn);
  };
  api.removeMessageListener = function (name, fn) {
    var list = api.listeners[name] || [];
    if (list.indexOf(fn) >= 0) list.splice(list.indexOf(fn), 1);
  };
  api.invokeMessage = function (name, data) {
    (api.listeners[name] || []).slice().forEach(function (fn) { fn(data); });
  };
  return api;
})(app);

var app = (function () {
  var definition = {};
  var register = function (def) { definition = def || {}; };
  register.lifecycleInvoke = function (name) {
    return typeof definition[name] === 'function' ? definition[name]() : undefined;
  };
  register.version = function () { return definition.version; };
  return register;
})();
