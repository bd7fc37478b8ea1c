// (loss in percent, average delay in ms, ttl) gives 0 bad, 1 normal, 2 good
(function (loss, time, ttl) { return loss >= 100 ? 0 : (loss > 0 || time > 200) ? 1 : 2; })
