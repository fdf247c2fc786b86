// Date entry for the IAF Log Viewer: openCalendar asks for a date between firstDate and lastDate
// (both DDMMMCCYY, e.g. 05JAN2026) and puts it into the field in that form.
var IAF_MONTHS = ["JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"];

// CCYYMMDD as a number, or -1 when the text is no DDMMMCCYY date.
function iafDateNumber(ddmmmccyy) {
  var text = String(ddmmmccyy).toUpperCase();
  var day = parseInt(text.substr(0, 2), 10);
  var month = IAF_MONTHS.indexOf(text.substr(2, 3));
  var year = parseInt(text.substr(5, 4), 10);
  if (text.length != 9 || month < 0 || isNaN(day) || isNaN(year)) {
    return -1;
  }
  if (new Date(year, month, day).getDate() != day) {
    return -1;
  }
  return year * 10000 + (month + 1) * 100 + day;
}

function openCalendar(field, firstDate, lastDate) {
  var answer = window.prompt("Date (DDMMMCCYY) from " + firstDate + " to " + lastDate + ":", field.value);
  if (answer == null) {
    return;
  }
  answer = answer.replace(/\s/g, "").toUpperCase();
  if (answer.length == 8) {
    answer = "0" + answer;
  }
  var date = iafDateNumber(answer);
  if (date < 0 || date < iafDateNumber(firstDate) || date > iafDateNumber(lastDate)) {
    window.alert("'" + answer + "' is no date (DDMMMCCYY) from " + firstDate + " to " + lastDate + ".");
    return;
  }
  field.value = answer;
}
