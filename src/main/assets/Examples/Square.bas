<?xml version="1.0" encoding="UTF-8"?>
<ProCalc><KeyName>x*x</KeyName><Program>FUNCTION SQUARE(X AS DOUBLE) AS DOUBLE
SQUARE=X*X
END FUNCTION
</Program></ProCalc>
